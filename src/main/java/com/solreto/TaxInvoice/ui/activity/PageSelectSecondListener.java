/*
 * Click handler that switches the distribution screen to page index 1 through selectPage, the same
 * call a swipe to that page makes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class PageSelectSecondListener implements View.OnClickListener {
	final OverrateDistributionActivity activity;

	/**
	 * 构造方法
	 */
	PageSelectSecondListener(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void onClick(View v) {
		OverrateDistributionActivity.selectPage(activity, 1);
	}
}
