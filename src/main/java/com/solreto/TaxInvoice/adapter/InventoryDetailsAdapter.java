/*
 * Supplies list rows of invoice item records, showing each record's goods name, price and amount.
 * The list is held by reference, so changes the caller makes to it appear once the list is
 * redrawn. getView inflates a row layout only for a new view and caches its three text views in a
 * holder stored as the view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.List;

public final class InventoryDetailsAdapter extends BaseAdapter {
    /**
     * Raw list that must hold InvoiceItemRecord elements; getView casts each one and throws
     * ClassCastException on any other type.
     */
    private List items;
    private LayoutInflater inflater;

    public InventoryDetailsAdapter(Context context, List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // A null list counts as empty, so the list view has no rows to ask getView for.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        Object item;
        if (this.items != null) {
            item = this.items.get(position);
        } else {
        	item = null;
        }
        return item;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        InventoryDetailsViewHolder holder;
        if (convertView == null) {
            holder = new InventoryDetailsViewHolder(this);
            // Inflated with no parent, so the layout parameters on the XML root are not applied.
            convertView = this.inflater.inflate(R.layout.inventory_details_listview_item, null);
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_product_name));
            holder.priceText = ((TextView) convertView.findViewById(R.id.tv_unit_price));
            holder.moneyText = ((TextView) convertView.findViewById(R.id.tv_money));
            convertView.setTag(holder);
        } else {
            holder = (InventoryDetailsViewHolder) convertView.getTag();
        }
        // All three fields are set on every call because a recycled view still shows the previous
        // row's text.
        holder.nameText.setText(((InvoiceItemRecord)this.items.get(position)).getGoodsName());
    	holder.priceText.setText(((InvoiceItemRecord)this.items.get(position)).getPrice());
    	holder.moneyText.setText(((InvoiceItemRecord)this.items.get(position)).getAmount());

        return convertView;
    }
}
