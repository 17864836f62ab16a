/*
 * Click handler that hides the message count text and then opens MessageActivity from the
 * password-modify screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class PasswordModifyMessageListener implements View.OnClickListener {

	final PasswordModifyActivity activity;

	/**
	 * 构造方法
	 */
	PasswordModifyMessageListener(PasswordModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 8 is View.GONE, so the count also gives up its layout space.
		activity.messageCountText.setVisibility(8);
		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);
	}
}
