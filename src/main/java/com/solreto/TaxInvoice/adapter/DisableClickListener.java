package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.InvoiceLine;

final class DisableClickListener implements android.view.View.OnClickListener {
	final InventoryAdapter2 adapter;
	final InvoiceLine item;

	DisableClickListener(InventoryAdapter2 adapter, InvoiceLine item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Counterpart of EnableClickListener, which sets "0". Both pass the same "3" to saveGoods.
	 */
	public final void onClick(View v) {
		this.item.setUnit("1");
		this.adapter.activity.saveGoods(this.item, "3");
	}
}
