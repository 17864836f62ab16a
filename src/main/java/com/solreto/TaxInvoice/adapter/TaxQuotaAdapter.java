/*
 * Shows one row per BuyerInfo with a kind label and three text fields. getView inflates
 * powei_receiving_list_item once per row view, caches its four TextViews in a TaxQuotaViewHolder
 * tag, and rebinds them from the record at that position. Unlike the permission adapters, nothing
 * here catches exceptions.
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
import com.solreto.invoice.model.BuyerInfo;

import java.util.List;

/**
 * 领用记录列表适配器
 * 
 *
 */
public final class TaxQuotaAdapter extends BaseAdapter {
    private List items;

    private LayoutInflater inflater;

    /**
     * Takes the list before the context, the reverse order of the other adapters here.
     */
    public TaxQuotaAdapter(List products, Context context) {
        this.items = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are requested.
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

        TaxQuotaViewHolder holder = null;

        if (convertView == null) {
            holder = new TaxQuotaViewHolder(this);
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.powei_receiving_list_item, null);
            holder.invoiceType = ((TextView) convertView.findViewById(R.id.tv_invoiceType));
            holder.monthQuota = (TextView) convertView.findViewById(R.id.tv_month_quota);
            holder.leafletsQuota = (TextView) convertView.findViewById(R.id.tv_leaflets_quota);
            holder.readQuota = (TextView) convertView.findViewById(R.id.tv_read_quota);
            convertView.setTag(holder);

        } else {
            holder = (TaxQuotaViewHolder) convertView.getTag();
        }
        // Only kind "51" shows "卷式"; every other kind, including null, shows "平推", so unlike the
        // home list the label is never blank.
        if (TextUtils.equals(((BuyerInfo) this.items.get(position)).getInvoiceKind(), "51")) {
            holder.invoiceType.setText("卷式");
        } else {
            holder.invoiceType.setText("平推");
        }

        holder.monthQuota.setText((((BuyerInfo) this.items.get(position)).getUsedCount()));
        holder.leafletsQuota.setText(((BuyerInfo) this.items.get(position)).getInvoiceCode());
        holder.readQuota.setText(((BuyerInfo) this.items.get(position)).getCacheLimit());
        return convertView;
    }
}
