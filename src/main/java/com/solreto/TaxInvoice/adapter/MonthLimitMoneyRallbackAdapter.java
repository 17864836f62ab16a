/*
 * Binds SellerInfo items to rows of a MonthLimitMoneyRallbackActivity list, showing a type name,
 * two raw fields and a compact date, plus one button per row. The button gets a
 * RallbackClickListener holding the row's position. On click the listener looks the item up again
 * and passes it to the activity's fallback dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.MonthLimitMoneyRallbackActivity;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

public final class MonthLimitMoneyRallbackAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	/**
	 * Package-private so that RallbackClickListener can call showFallbackDialog.
	 */
	MonthLimitMoneyRallbackActivity activity;

	public MonthLimitMoneyRallbackAdapter(MonthLimitMoneyRallbackActivity activity,
			List items) {
		this.items = items;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return items.size();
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
	public final View getView(int position, View view, ViewGroup group) {
		try {
			MonthLimitMoneyRallbackHolder holder = null;
			final SellerInfo item = (SellerInfo) getItem(position);
			// A new row is inflated and its views are cached in a MonthLimitMoneyRallbackHolder
			// tag, and a recycled row reuses that holder.
			if (view == null) {
				holder = new MonthLimitMoneyRallbackHolder(this);
				view = inflater.inflate(
						R.layout.month_limt_money_fallback_list_item_layout, null);

				holder.titleView = (TextView) view
						.findViewById(R.id.tv_month_limt_money_fallback_list_item_title);
				holder.moneyView = (TextView) view
						.findViewById(R.id.tv_month_limt_money_fallback_list_item_money);
				holder.paidView = (TextView) view
						.findViewById(R.id.tv_month_limt_money_fallback_list_item_moneied);
				holder.dateView = (TextView) view
						.findViewById(R.id.tv_month_limt_money_fallback_list_item_date);
				holder.rallbackButton = (Button) view
						.findViewById(R.id.btn_month_limt_money_fallback_list_item_rallback);
				view.setTag(holder);
			} else {
				holder = (MonthLimitMoneyRallbackHolder) view.getTag();
			}
			holder.titleView.setText(TaxInvoiceUtil.getInvoiceTypeName(item.getTaxNo()));
			// No name field is bound here; address and contact fill the two money fields.
			holder.moneyView.setText(item.getAddress());
			holder.paidView.setText(item.getContact());
			holder.dateView.setText(TaxInvoiceUtil.formatCompactDate(item.getEmail()));
			// The listener captures the position, not the item, so a click reads whatever sits at
			// that index when pressed. If the list changes without a refresh, the click reaches a
			// different item.
			holder.rallbackButton.setOnClickListener(new RallbackClickListener(this, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
