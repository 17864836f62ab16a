/*
 * Click handler that starts LoginPasswordModifyActivity from the password-modify screen without
 * finishing the current activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class PasswordModifyOpenLoginListener implements View.OnClickListener {

	final PasswordModifyActivity activity;

	/**
	 * 构造方法
	 */
	PasswordModifyOpenLoginListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				LoginPasswordModifyActivity.class);
		activity.startActivity(intent);
	}
}
