/*
 * Lists TaxpayerInfo entries by company name, one TextView per row. getView inflates
 * list_item_text once per row view, keeps the TextView in a TextViewHolder tag, and sets the
 * company name of the entry at that position.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.TaxpayerInfo;

import java.util.List;

/**
 * 文本列表适配器
 * 
 *
 */
public final class TextListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;

    public TextListAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty; getView itself reads items with no null check.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_text, null);

            holder.content = ((TextView) convertView
                    .findViewById(R.id.txtContent));

            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // Read directly from items rather than through getItem; an element that is not a
        // TaxpayerInfo throws ClassCastException, which nothing here catches.
        TaxpayerInfo item = (TaxpayerInfo) items.get(position);

        holder.content.setText(item.getCompanyName());

        return convertView;
    }
}
