/*
 * Click handler that finishes the password-modify activity it holds, closing that screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class PasswordModifyCloseListener implements View.OnClickListener {

	final PasswordModifyActivity activity;

	/**
	 * 构造方法
	 */
	PasswordModifyCloseListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
