package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.InvoiceLine;

final class EnableClickListener implements android.view.View.OnClickListener {
	final InventoryAdapter2 adapter;
	final InvoiceLine item;

	EnableClickListener(InventoryAdapter2 adapter, InvoiceLine item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Counterpart of DisableClickListener, which sets "1". Both pass the same "3" to saveGoods.
	 */
	public final void onClick(View v) {
		this.item.setUnit("0");
		this.adapter.activity.saveGoods(this.item, "3");
	}
	

}
