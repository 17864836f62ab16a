/*
 * Click handler that stores a row position. On click it reads the ProductInfo at that position
 * from the adapter and hands it to the activity's fallback dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.ProductInfo;

final class NumberFallbackClickListener implements View.OnClickListener {

	final NumberFallbackAdapter adapter;
	final int position;

	NumberFallbackClickListener(NumberFallbackAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		ProductInfo info = (ProductInfo) adapter.getItem(position);
		adapter.activity.showFallbackDialog(info);
	}

}
