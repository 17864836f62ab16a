/*
 * Lists SellerInfo entries, one row per seller with six text fields. getView inflates the row
 * layout once per row view, caches the TextViews in a PermissionAllocatedViewHolder tag, then
 * binds the seller at that position, passing the tax number and email through TaxInvoiceUtil. Any
 * exception during binding is printed and the row view is returned as it stands.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

/**
 * 已分配列表适配器
 * 
 *
 */
public final class PermissionAllocatedAdapter extends BaseAdapter {
    /**
     * Held by reference with no null check; getCount throws on a null list, and each element must
     * be a SellerInfo.
     */
    private List items;
    private LayoutInflater inflater;

    public PermissionAllocatedAdapter(Context context, List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	PermissionAllocatedViewHolder holder = null;
        // One try covers inflating and binding, so a failure partway leaves the remaining fields
        // of that row showing older or no text.
        try {
            if (convertView != null) {
                holder = (PermissionAllocatedViewHolder) convertView.getTag();
            } else {
                holder = new PermissionAllocatedViewHolder(this);
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                convertView = inflater.inflate(R.layout.permission_allocationed_list_item_layout, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_title);
                holder.member = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_member);
                holder.monthMoney = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_month_money);
                holder.cacheMoneyed = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_cache_moneyed);
                holder.monthMoneyed = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_month_moneyed);
                holder.date = (TextView) convertView.findViewById(R.id.tv_permsiion_allocationed_list_item_date);
              
                convertView.setTag(holder);
            }

            // Read through getItem, so an index outside the list throws here and is caught below
            // with nothing bound.
            SellerInfo product = (SellerInfo) this.getItem(position);

            // The tax number gives the title, remark fills both cacheMoneyed and monthMoneyed,
            // and the email is formatted as the date.
            holder.title.setText(TaxInvoiceUtil.getInvoiceTypeName(product.getTaxNo()));

            holder.member.setText(product.getName());
            holder.monthMoney.setText(product.getPhone());
            holder.cacheMoneyed.setText(product.getRemark());
            holder.monthMoneyed.setText(product.getRemark());
            holder.date.setText(TaxInvoiceUtil.formatCompactDate(product.getEmail()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
