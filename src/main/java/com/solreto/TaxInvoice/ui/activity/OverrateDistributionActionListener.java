/*
 * Click handler that asks the distribution activity to reload its data through loadData; it holds
 * no state besides that activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

/**
 * 
 * 超限额分摊列表刷新事件
 */

final class OverrateDistributionActionListener implements View.OnClickListener {
	final OverrateDistributionActivity activity;

	/**
	 * 构造方法
	 */
	OverrateDistributionActionListener(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();

	}
}
