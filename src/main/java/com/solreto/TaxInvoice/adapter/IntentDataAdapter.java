/*
 * Backs a filterable list of IntentDataInfo entries, showing each entry's extra string in a
 * single-text row and using its extra int as the row id. The items field is shared with
 * IntentDataFilter. On its first run the filter copies items into filteredList, and on each
 * published result it replaces items with that result. What the adapter counts and shows is
 * therefore the latest filter result.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;

public final class IntentDataAdapter extends BaseAdapter implements Filterable {
    private Context context;

    private IntentDataFilter filter;
    /**
     * Package-private so IntentDataFilter can swap in each result list.
     */
    List items;

    /**
     * Null until the first filtering, when it becomes a copy of items that every later filtering
     * searches.
     */
    ArrayList filteredList;
    // 是否使用过滤器进行过滤
    private boolean filterEnabled = true;

    public IntentDataAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /**
     * Once disabled, the filter passes every snapshot entry through for any non-empty text; no
     * method here turns it back on.
     */
    public void disableFilter() {
        this.filterEnabled = false;
    }

    public int getCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    public Filter getFilter() {
        // Created on first use and then reused, so every caller shares one filter and its
        // snapshot.
        if (this.filter == null) {
            this.filter = new IntentDataFilter(this);
        }
        return this.filter;
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Ids come from the data, not the position, so two entries with the same extra int share
        // an id.
        return ((IntentDataInfo) this.items.get(position)).getExtraInt();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IntentDataViewHolder holder = null;
        if (convertView == null) {
            // A new inflater is fetched from the context for each newly created row.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_textview,
                    null);
            holder = new IntentDataViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.item_textview);
            convertView.setTag(holder);
        } else {
            holder = (IntentDataViewHolder) convertView.getTag();
        }
        // Items must be IntentDataInfo; the row shows its extra string.
        IntentDataInfo info = (IntentDataInfo) this.items.get(position);
        holder.textView.setText(info.getExtraString());
        return convertView;
    }

}
