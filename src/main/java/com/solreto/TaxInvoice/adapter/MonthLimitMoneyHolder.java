/*
 * Caches a month-limit row's five TextViews and its allocation button so that a recycled row is
 * rebound without repeating findViewById.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class MonthLimitMoneyHolder {

	final MonthLimitMoneyAdapter adapter;

	public TextView titleView;
	public TextView billingView;
	public TextView limitView;
	public TextView paidView;
	public TextView dateView;

	public Button allocationButton;

	MonthLimitMoneyHolder(MonthLimitMoneyAdapter adapter) {
		this.adapter = adapter;
	}
}
