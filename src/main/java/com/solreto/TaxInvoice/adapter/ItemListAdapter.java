/*
 * Lists invoice item records by goods name and amount, each row with a delete icon. Every bind
 * attaches a fresh DeleteClickListener carrying that row's position. A delete callback can be
 * registered through setOnListDeleteListener.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * Set only through setOnListDeleteListener; getView never reads it, and it stays null until a
	 * listener is registered.
	 */
	OnListDeleteListener deleteListener;

	public ItemListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public final void setOnListDeleteListener(OnListDeleteListener listener) {
		this.deleteListener = listener;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position rather than the record, so callers get an Integer and must
		// look the record up in the list themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup container) {
		ItemListViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.itemtabhostlistview, null);

			holder = new ItemListViewHolder(this);

			holder.title = (TextView) convertView.findViewById(R.id.item_name);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.item_money);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ItemListViewHolder) convertView.getTag();
		}
		holder.subtitle.setText(((InvoiceItemRecord)(items.get(position))).getAmount());
		holder.title.setText(((InvoiceItemRecord)(items.get(position))).getGoodsName());

		// A new listener is created on every bind because a recycled icon would otherwise keep the
		// position of the row it last showed.
		holder.icon.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}
}
