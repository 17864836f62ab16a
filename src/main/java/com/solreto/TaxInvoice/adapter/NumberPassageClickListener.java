/*
 * Click handler that keeps the ProductInfo of the row it was made for and, on click, passes it to
 * the activity's allocation dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.ProductInfo;

/**
 * 序号分配点击事件
 */
final class NumberPassageClickListener implements View.OnClickListener {
	final ProductInfo item;
	final NumberPassageAllocationAdapter adapter;

	NumberPassageClickListener(NumberPassageAllocationAdapter adapter, ProductInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// 分配
		adapter.activity.showAllocationDialog(item);
	}

}
