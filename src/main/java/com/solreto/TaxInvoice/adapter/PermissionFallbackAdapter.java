/*
 * Lists SellerInfo entries for PermissionRallbackActivity, each row with six text fields and a
 * button. getView inflates and caches the row's views in a PermissionFallbackViewHolder tag,
 * attaches a PermissionFallbackClickListener holding this adapter and the row position, then sets
 * the texts. A tap goes through that listener and getItem to the activity's showRollbackDialog
 * with the seller. Exceptions during binding are printed and the row view is returned as it
 * stands.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.PermissionRallbackActivity;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

/**
 * 回退权限列表适配器
 * 
 *
 */
public final class PermissionFallbackAdapter extends BaseAdapter {

    /**
     * Held by reference with no null check; elements are cast to SellerInfo on each bind and each
     * click.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Package-private so PermissionFallbackClickListener can call showRollbackDialog on it.
     */
    PermissionRallbackActivity activity;

    public PermissionFallbackAdapter(PermissionRallbackActivity activity, List sellers) {
        this.items = sellers;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids equal positions, the same index the click listener keeps.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	PermissionFallbackViewHolder holder = null;
        try {
            // Fetched before the view is built, so a bad position or a non-SellerInfo element
            // throws before any view is inflated or bound.
            SellerInfo seller = (SellerInfo) this.getItem(position);
            if (convertView == null) {
                holder = new PermissionFallbackViewHolder(this);
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                convertView = inflater.inflate(R.layout.permission_fallback_list_item_layout, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_title);
                holder.member = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_member);
                holder.monthMoney = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_month_money);
                holder.yesMonthMoney = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_yes_month_money);
                holder.monthMoneyed = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_month_moneyed);
                holder.date = (TextView) convertView.findViewById(R.id.tv_permsiion_fallback_list_item_date);
                holder.allocationButton = (Button) convertView.findViewById(R.id.btn_permsiion_fallback_list_item_allocation);

                convertView.setTag(holder);
            } else {
                // A recycled row must carry a PermissionFallbackViewHolder tag, or the cast throws
                // and the row is returned unbound.
                holder = (PermissionFallbackViewHolder) convertView.getTag();
            }
            // 复用的行也要绑定当前位置
            holder.allocationButton.setOnClickListener(new PermissionFallbackClickListener(this, position));
            // The fields map from SellerInfo getters: the tax number becomes the title, and phone,
            // remark (twice) fill the three money views. The email goes through formatCompactDate
            // for the date.
            holder.title.setText(TaxInvoiceUtil.getInvoiceTypeName(seller.getTaxNo()));
            holder.member.setText(seller.getName());
            holder.monthMoney.setText(seller.getPhone());
            holder.yesMonthMoney.setText(seller.getRemark());
            holder.monthMoneyed.setText(seller.getRemark());
            holder.date.setText(TaxInvoiceUtil.formatCompactDate(seller.getEmail()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
