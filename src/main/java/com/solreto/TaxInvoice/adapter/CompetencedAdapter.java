/*
 * List adapter that shows SellerInfo records, one row each, and reuses inflated rows through a
 * CompetencedHolder stored as the view's tag. Most row text comes straight from the item's
 * getters. The tax number is turned into a type name and the email field into a compact date, both
 * through TaxInvoiceUtil.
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

public final class CompetencedAdapter extends BaseAdapter {

	/**
	 * Raw list that is expected to hold SellerInfo objects, because getView casts each element it
	 * binds.
	 */
	private List items;
	private LayoutInflater inflater;

	public CompetencedAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		// Any exception while binding, such as a ClassCastException from a non-SellerInfo element,
		// is printed. The view is then returned as it stands, which is null if inflation itself
		// failed.
		CompetencedHolder holder = null;
		try {
			// A recycled row already carries its holder in the tag set below, so the lookups are
			// skipped. A new row is inflated and its five TextViews are found once.
			if (view != null) {
				holder = (CompetencedHolder) view.getTag();
			} else {
				holder = new CompetencedHolder(this);
				view = inflater.inflate(
						R.layout.monty_limit_comptenced_list_item_layout, null);
				holder.titleView = (TextView) view
						.findViewById(R.id.tv_month_limit_compenteced_list_item_title);
				holder.memberView = (TextView) view
						.findViewById(R.id.tv_month_limit_compenteced_list_item_member);
				holder.moneyView = (TextView) view
						.findViewById(R.id.tv_month_limit_compenteced_list_item_money);
				holder.moneiesView = (TextView) view
						.findViewById(R.id.tv_month_limit_compenteced_list_item_moneies);
				holder.dateView = (TextView) view
						.findViewById(R.id.tv_month_limit_compenteced_list_item_date);
				view.setTag(holder);
			}
			SellerInfo item = (SellerInfo) getItem(position);
			// Name, address and contact are shown raw, while the tax number and email go through
			// the util formatters.
			holder.titleView.setText(TaxInvoiceUtil.getInvoiceTypeName(item.getTaxNo()));
			holder.memberView.setText(item.getName());
			holder.moneyView.setText(item.getAddress());
			holder.moneiesView.setText(item.getContact());
			holder.dateView.setText(TaxInvoiceUtil.formatCompactDate(item.getEmail()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
