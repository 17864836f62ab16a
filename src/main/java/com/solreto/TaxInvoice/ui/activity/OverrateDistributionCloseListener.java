/*
 * Click handler that finishes the distribution activity it was constructed with, closing that
 * screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

/**
 * 
 * 关闭超限额分摊
 */
final class OverrateDistributionCloseListener implements View.OnClickListener {

	final OverrateDistributionActivity activity;

	/**
	 * 构造方法
	 */
	OverrateDistributionCloseListener(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
