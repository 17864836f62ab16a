/*
 * Click handler that keeps one row's SellerInfo and, on click, passes it to the adapter's activity
 * to open its allocation dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.SellerInfo;

/**
 * 分配点击事件
 */
final class AllocationClickListener implements View.OnClickListener{
	final MonthLimitMoneyAdapter adapter;
	final SellerInfo item;

	AllocationClickListener(MonthLimitMoneyAdapter adapter,SellerInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		//分配
		adapter.activity.showAllocationDialog(item);
	}

}
