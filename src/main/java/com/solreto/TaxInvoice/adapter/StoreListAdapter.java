/*
 * Shows stock entries as rows, one ProductInfo per row, with a title derived from the unit and
 * four text fields. getView inflates store_list_item_layout once per row view, keeps the five
 * TextViews in a StoreViewHolder tag, then binds the product at that position. Exceptions are
 * printed and the row view is returned as it stands.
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
import com.solreto.invoice.model.ProductInfo;

import java.util.List;

/**
 * 库存管理列表适配器
 * 
 *
 */
public final class StoreListAdapter extends BaseAdapter {
    /**
     * Held by reference with no null check; each element must be a ProductInfo.
     */
    private List items;
    private LayoutInflater inflater;

    public StoreListAdapter(Context context, List products) {
        this.items = products;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	StoreViewHolder holder = null;
        try {
            if (convertView != null) {
                holder = (StoreViewHolder) convertView.getTag();
            } else {
                holder = new StoreViewHolder(this);
                convertView = inflater.inflate(R.layout.store_list_item_layout, null);
                holder.title = ((TextView) convertView.findViewById(R.id.tv_store_list_item_title));
                holder.code = (TextView) convertView.findViewById(R.id.tv_store_list_item_code);
                holder.startEndNumber = ((TextView) convertView.findViewById(R.id.tv_store_list_item_startend_number));
                holder.lastNumber = (TextView) convertView.findViewById(R.id.tv_store_list_item_last_number);
                holder.member = (TextView) convertView.findViewById(R.id.tv_store_list_item_member);
                convertView.setTag(holder);
            }

            ProductInfo product = (ProductInfo) this.getItem(position);

            holder.member.setText(product.getAmount());
            // The title comes from passing the unit to getInvoiceTypeName, not the tax number as
            // in the permission lists.
            holder.title.setText(TaxInvoiceUtil.getInvoiceTypeName(product.getUnit()));

            holder.code.setText(product.getSpec());
            // Joins tax rate and tax with a tilde, for example "1" and "50" give "1~50"; a null on
            // either side appears as the text "null".
            holder.startEndNumber.setText(product.getTaxRate() + "~" + product.getTax());
            holder.lastNumber.setText(product.getRemark());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
