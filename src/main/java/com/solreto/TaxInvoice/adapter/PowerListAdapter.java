/*
 * Shows ProductInfo items as rows of four text fields (spec, tax rate, tax and remark), reusing
 * rows through a PowerListHolder tag. This adapter has no button, no click handling and no
 * try/catch around binding.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import java.util.List;

public final class PowerListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public PowerListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		// With a null list getCount returns 0, so the list view asks for no rows and getView never
		// reads items.
		return (items == null) ? null : items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup group) {
		PowerListHolder holder;
		if (convertView != null) {
			holder = (PowerListHolder) convertView.getTag();
		} else {
			holder = new PowerListHolder(this);
			convertView = inflater.inflate(R.layout.power_list_item, null);
			holder.typeView = (TextView) convertView.findViewById(R.id.moneyType);
			holder.codingView = (TextView) convertView.findViewById(R.id.coding);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.industriesView = (TextView) convertView.findViewById(R.id.industries);
			convertView.setTag(holder);

		}
		// Exceptions here, such as a failed cast, reach the caller because nothing catches them.
		holder.typeView.setText(((ProductInfo) items.get(position)).getSpec());
		holder.codingView.setText(((ProductInfo) items.get(position)).getTaxRate());
		holder.moneyView.setText(((ProductInfo) items.get(position)).getTax());
		holder.industriesView.setText(((ProductInfo) items.get(position)).getRemark());
		return convertView;
	}

}
