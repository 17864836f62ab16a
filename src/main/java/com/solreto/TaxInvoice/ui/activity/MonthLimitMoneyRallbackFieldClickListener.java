/*
 * Click handler that forwards every click to MonthLimitMoneyRallbackActivity.showIndustryPopup
 * with the activity and EditText given at construction. The clicked view itself is ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

final class MonthLimitMoneyRallbackFieldClickListener implements View.OnClickListener {
	private final MonthLimitMoneyRallbackActivity activity;
	private final EditText text;

	MonthLimitMoneyRallbackFieldClickListener(MonthLimitMoneyRallbackActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		MonthLimitMoneyRallbackActivity.showIndustryPopup(this.activity, this.text);
	}
}
