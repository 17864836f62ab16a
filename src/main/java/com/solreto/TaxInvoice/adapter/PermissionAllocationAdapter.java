/*
 * Lists SellerInfo entries for PermissionsMaintenanceActivity, each row with six text fields and
 * an allocation button. getView inflates and caches the row's views in a
 * PermissionAllocationViewHolder tag, attaches a PermissionAllocationClickListener carrying this
 * adapter and the row position, then sets the texts. A tap goes from that listener back through
 * getItem to the activity's showAllocationDialog with the seller. Exceptions during binding are
 * printed and the row view is returned as it stands.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.PermissionsMaintenanceActivity;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

/**
 * 权限分配列表适配器
 * 
 *
 */
public final class PermissionAllocationAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount has no null check and each element is cast to SellerInfo.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Package-private so PermissionAllocationClickListener can reach the activity and call
     * showAllocationDialog.
     */
    PermissionsMaintenanceActivity activity;

    public PermissionAllocationAdapter(PermissionsMaintenanceActivity activity, List sellers) {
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
        // Row ids equal positions, matching the index the click listener stores.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	PermissionAllocationViewHolder holder = null;
        try {
            // Fetched before the view is built, so a bad position or a non-SellerInfo element
            // throws before any view is inflated or bound.
            SellerInfo seller = (SellerInfo) this.getItem(position);
            if (convertView == null) {
                holder = new PermissionAllocationViewHolder(this);
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                convertView = inflater.inflate(R.layout.permission_allocation_list_item_layout, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_title);
                holder.member = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_member);
                holder.monthMoney = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_month_money);
                holder.yesMonthMoney = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_yes_month_money);
                holder.monthMoneyed = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_month_moneyed);
                holder.date = (TextView) convertView.findViewById(R.id.tv_permsiion_allocation_list_item_date);
                holder.allocationButton = (Button) convertView.findViewById(R.id.btn_permsiion_allocation_list_item_allocation);

                convertView.setTag(holder);
            } else {
                holder = (PermissionAllocationViewHolder) convertView.getTag();
            }
            // 复用的行也要绑定当前位置
            holder.allocationButton.setOnClickListener(new PermissionAllocationClickListener(this, position));
            // The same SellerInfo mapping as the fallback list: the tax number gives the title,
            // phone and remark (twice) go to the money views, and the email is formatted as the date.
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
