package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Calls MonthLimitMoneyActivity.showInvoiceTypePopup with the bound field when it gains focus. Losing
 * focus does nothing.
 */
final class TypeFocusListener implements View.OnFocusChangeListener {
	private final MonthLimitMoneyActivity activity;
	private final EditText text;

	TypeFocusListener(MonthLimitMoneyActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			MonthLimitMoneyActivity.showInvoiceTypePopup(this.activity, this.text);
	}
}
