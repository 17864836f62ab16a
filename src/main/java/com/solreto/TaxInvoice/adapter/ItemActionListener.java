/*
 * Click listener that passes its captured invoice line to the owning adapter's activity through
 * saveGoods, with the fixed argument "2".
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.InvoiceLine;

	/**
	 * 列表item级按钮点击时的监听事件
	 */
	final class ItemActionListener implements View.OnClickListener {
		final InvoiceLine item;
		final InventoryAdapter2 owner;
		ItemActionListener(InventoryAdapter2 owner, InvoiceLine item) {
			this.owner = owner;
			this.item = item;
		}
		public final void onClick(View v)
		{
			owner.activity.saveGoods(item, "2");
		}
	}
