/*
 * Fills a list with one row per ProductInfo: each row shows a label chosen from the unit plus the
 * spec, tax rate and tax as text. getView inflates home_receiving_list_item once per row view,
 * caches its four TextViews in a HomeReceivingViewHolder stored as the view's tag, and reuses them
 * when the list hands back a recycled row. Nothing here catches exceptions, so a failing bind
 * reaches the caller.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import java.util.List;

/**
 * 领用适配
 * 
 *
 */
public final class HomeReceivingAdapter extends BaseAdapter {
    /**
     * Public and held by reference, not copied; every element is cast to ProductInfo on each bind,
     * so any other element type throws ClassCastException.
     */
    public List items;

    public LayoutInflater inflater;

    public HomeReceivingAdapter(Context context, List products) {
        this.items = products;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is not reached.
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

        HomeReceivingViewHolder holder = null;

        if (convertView == null) {
            holder = new HomeReceivingViewHolder(this);
            convertView = inflater.inflate(R.layout.home_receiving_list_item, null);
            holder.code = (TextView) convertView.findViewById(R.id.invoiceCode);
            holder.start = (TextView) convertView.findViewById(R.id.invoiceStart);
            holder.end = (TextView) convertView.findViewById(R.id.invoiceEnd);
            holder.number = (TextView) convertView.findViewById(R.id.invoiceNumber);


            convertView.setTag(holder);

        } else {
            holder = (HomeReceivingViewHolder) convertView.getTag();
        }
        // Unit "51" shows "卷式" and "53" shows "平推". Any other unit clears the code view.
        if (TextUtils.equals(((ProductInfo) this.items.get(position)).getUnit(), "51")) {
            holder.code.setText("卷式");
        } else if (TextUtils.equals(((ProductInfo) this.items.get(position)).getUnit(), "53")) {
            holder.code.setText("平推");
        } else {
            holder.code.setText("");
        }

        // These three texts are set on every bind, so a recycled row never keeps the previous
        // product's spec, rate or tax.
        holder.start.setText(((ProductInfo) this.items.get(position)).getSpec());
        holder.end.setText(((ProductInfo) this.items.get(position)).getTaxRate());
        holder.number.setText(((ProductInfo) this.items.get(position)).getTax());
        return convertView;
    }
}
