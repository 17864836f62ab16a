/*
 * Caches one number-fallback row's four TextViews and its button, filled once after inflation and
 * fetched from the view tag on reuse.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class NumberFallbackHolder {
	final NumberFallbackAdapter adapter;

	public TextView titleView;
	public TextView invoiceCodeView;
	public TextView invoiceRangeView;
	public TextView lastUseView;
	public Button allocationButton;

	NumberFallbackHolder(NumberFallbackAdapter adapter) {
		this.adapter = adapter;

	}

}
