/*
 * Caches the four TextViews and the Rallback button of one row so that a recycled row is rebound
 * without new findViewById calls.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class MonthLimitMoneyRallbackHolder {

	final MonthLimitMoneyRallbackAdapter adapter;

	public TextView titleView;
	public TextView moneyView;
	public TextView paidView;
	public TextView dateView;

	public Button rallbackButton;

	MonthLimitMoneyRallbackHolder(MonthLimitMoneyRallbackAdapter adapter) {
		this.adapter = adapter;
	}
	
}
