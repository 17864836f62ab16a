/*
 * Finishes the settings screen when clicked, returning to the activity beneath it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	CloseActivityListener(SystemSettingActivity systemSettingActivity) {
		super();
		this.activity = systemSettingActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
