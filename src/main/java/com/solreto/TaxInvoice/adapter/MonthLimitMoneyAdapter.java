/*
 * Binds SellerInfo items to rows with five text fields and an allocation button, on behalf of a
 * MonthLimitMoneyActivity. Each bind attaches a new AllocationClickListener that holds the row's
 * item. A click therefore opens the activity's allocation dialog for the item shown right now,
 * even after the row has been reused.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.MonthLimitMoneyActivity;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

import java.util.List;

public final class MonthLimitMoneyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	
	/**
	 * Package-private so that AllocationClickListener can reach showAllocationDialog through the
	 * adapter.
	 */
	MonthLimitMoneyActivity activity;

	public MonthLimitMoneyAdapter(MonthLimitMoneyActivity activity, List items) {
		this.items = items;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup group) {
		try {
			MonthLimitMoneyHolder holder = null;
			// Fetched before the null check so that both the new-row path and the recycled-row
			// path bind the same item.
			final SellerInfo item = (SellerInfo) getItem(position);

			if (view == null) {
				holder = new MonthLimitMoneyHolder(this);
				view = inflater.inflate(
						R.layout.monty_limit_comptence_list_item_layout, null);

				holder.titleView = (TextView) view
						.findViewById(R.id.tv_month_limit_money_title);
				holder.billingView = (TextView) view
						.findViewById(R.id.tv_month_limit_money_billing);
				holder.limitView = (TextView) view
						.findViewById(R.id.tv_month_limit_money);
				holder.paidView = (TextView) view
						.findViewById(R.id.tv_month_limit_money_moneied);
				holder.dateView = (TextView) view
						.findViewById(R.id.tv_month_limit_money_money_date);
				holder.allocationButton = (Button) view
						.findViewById(R.id.btn_month_limit_money_allocation);

				view.setTag(holder);

			} else {
				holder = (MonthLimitMoneyHolder) view.getTag();
			}
			// The tax number becomes a type name, then name, address and contact are shown raw,
			// and the email is formatted as a compact date.
			holder.titleView.setText(TaxInvoiceUtil.getInvoiceTypeName(item.getTaxNo()));
			holder.billingView.setText(item.getName());
			holder.limitView.setText(item.getAddress());
			holder.paidView.setText(item.getContact());
			holder.dateView.setText(TaxInvoiceUtil.formatCompactDate(item.getEmail()));
			
			// A new listener on each bind replaces the old one on a recycled button, so no earlier
			// item stays attached.
			holder.allocationButton.setOnClickListener(new AllocationClickListener(this,item));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
