/*
 * Click handler that only dismisses the dialog held by the add-inventory activity when its cancel
 * control is clicked.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

/**
 * 
 * 描述:增加库存取消
 */

final class AddInventoryCancelListener implements View.OnClickListener {

	final AddInventoryActivity activity;

	/**
	 * 构造方法
	 */
	AddInventoryCancelListener(AddInventoryActivity addInventoryActivity) {
		this.activity = addInventoryActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
