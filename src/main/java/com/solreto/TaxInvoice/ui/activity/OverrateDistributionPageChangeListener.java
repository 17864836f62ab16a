/*
 * Pager listener that reacts only to page selection, passing the new index to selectPage; the
 * scroll callbacks are left empty.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class OverrateDistributionPageChangeListener implements OnPageChangeListener {
	final OverrateDistributionActivity activity;

	/**
	 * 构造方法
	 */
	OverrateDistributionPageChangeListener(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Swiping goes through the same selectPage call the two tab buttons use.
	 */
	@Override
	public void onPageSelected(int pageIndex) {
		// 填充选择了的页数据
		OverrateDistributionActivity.selectPage(activity, pageIndex);
	}
}
