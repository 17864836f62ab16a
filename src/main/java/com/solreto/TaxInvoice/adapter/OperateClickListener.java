package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.InvoiceLine;

final class OperateClickListener implements android.view.View.OnClickListener {
	final InventoryAdapter2 adapter;
	final InvoiceLine item;

	OperateClickListener(InventoryAdapter2 adapter, InvoiceLine item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Unlike the enable and disable listeners, this leaves the line unchanged and calls
	 * showGoodsDialog.
	 */
	public final void onClick(View v) {
		this.adapter.activity.showGoodsDialog(this.item, "3");
	}
	

	


}
