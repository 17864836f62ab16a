/*
 * Caches the four TextViews and the allocation button of a number-allocation row so that getView
 * can rebind recycled rows without view lookups.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class NumberPassageHolder {
	final NumberPassageAllocationAdapter adapter;

	public TextView titleView;
	public TextView invoiceCodeView;
	public TextView invoiceRangeView;
	public TextView lastUseView;
	public Button allocationButton;

	NumberPassageHolder( NumberPassageAllocationAdapter adapter) {
		this.adapter = adapter;
	}
}
