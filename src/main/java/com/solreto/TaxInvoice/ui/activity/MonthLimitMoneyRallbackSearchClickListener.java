/*
 * Click handler that forwards each click to MonthLimitMoneyRallbackActivity.showInvoiceTypePopup
 * with the stored activity and EditText. The clicked view itself is ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

final class MonthLimitMoneyRallbackSearchClickListener implements View.OnClickListener {
	private final MonthLimitMoneyRallbackActivity activity;
	private final EditText text;

	MonthLimitMoneyRallbackSearchClickListener(MonthLimitMoneyRallbackActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		MonthLimitMoneyRallbackActivity.showInvoiceTypePopup(this.activity, this.text);
	}
}
