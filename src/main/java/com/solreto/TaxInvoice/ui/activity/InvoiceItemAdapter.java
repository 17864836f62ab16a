/*
 * List adapter that shows one row per InvoiceBundle in items, with a name text, an amount and a
 * delete icon. Rows are recycled through an ItemViewHolder kept as the view's tag. Each delete
 * icon forwards its position to deleteListener through an ItemDeleteClickListener. items is kept
 * by reference, so the owner calls notifyDataSetChanged after changing that list to refresh rows.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceBundle;

import java.util.List;

public final class InvoiceItemAdapter extends BaseAdapter {

    final InvoiceIssuingActivity activity;
    Context context;
    List items;

    public InvoiceItemAdapter(InvoiceIssuingActivity issuingActivity, Context context, List items) {
        this.activity = issuingActivity;
        this.context = context;
        this.items = items;
    }

    /**
     * Assigned by the owner after construction; while it is null, delete clicks do nothing.
     */
    OnListDeleteListener deleteListener;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the bundle, so callers look the bundle up in
        // items.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // A row is inflated and its three views looked up only when no recycled view is given; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder(activity);

            convertView = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.itemtabhostlistview, null);
            itemViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.item_name);
            itemViewHolder.moneyView = (TextView) convertView
                    .findViewById(R.id.item_money);
            itemViewHolder.deleteView = (ImageView) convertView
                    .findViewById(R.id.item_delete);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView
                    .getTag();
        }

        // Name is the detail remark, followed by "/" and the goods name when that is non-empty.
        // Example: remark "A" with goods name "B" shows "A/B"; with an empty goods name it shows
        // just "A".
        String strTemp = ((InvoiceBundle)items.get(position)).getDetail().getRemark();
        if (!TextUtils.isEmpty(((InvoiceBundle)items.get(position)).getDetail().getGoodsName())) {
            strTemp = strTemp + "/" + ((InvoiceBundle)items.get(position)).getDetail().getGoodsName();
        }

        itemViewHolder.nameView.setText(strTemp);
        itemViewHolder.moneyView.setText(((InvoiceBundle)items.get(position)).getDetail().getAmount());
        // A new listener is set on every bind, so a recycled row's delete icon reports its current
        // position, not the one it was inflated for.
        itemViewHolder.deleteView.setOnClickListener(new ItemDeleteClickListener(this, position));


        return convertView;
    }



}
