/*
 * Caches the five TextViews of one CompetencedAdapter row so that a recycled row is rebound
 * without findViewById.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class CompetencedHolder {
	final CompetencedAdapter adapter;

	public TextView titleView;
	public TextView memberView;
	public TextView moneyView;
	public TextView moneiesView;
	public TextView dateView;

	CompetencedHolder(CompetencedAdapter adapter) {
		this.adapter = adapter;
	}

}
