/*
 * Click handler that keeps a row position. On click it fetches the SellerInfo at that position
 * from the adapter and opens the activity's fallback dialog with it.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.SellerInfo;

final class RallbackClickListener implements View.OnClickListener {

	final MonthLimitMoneyRallbackAdapter adapter;
	final int position;

	RallbackClickListener(MonthLimitMoneyRallbackAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		SellerInfo info = (SellerInfo) adapter.getItem(position);
		adapter.activity.showFallbackDialog(info);
	}
	
}
