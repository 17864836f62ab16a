/*
 * Click handler that binds personAdapter to popupChildList, toggles the shared popupWindow below
 * the clicked view, and installs an item listener that writes the chosen person into personView.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 
 * 经手人下拉
 */
final class PersonDropdownListener implements View.OnClickListener {

	final OverrateDistributionActivity activity;
	final EditText personView;

	/**
	 * 构造方法
	 */
	PersonDropdownListener(OverrateDistributionActivity onFullCopyMenuActivity, EditText editText) {
		this.activity = onFullCopyMenuActivity;
		this.personView = editText;
	}

	@Override
	public void onClick(View v) {
		// Re-bound on every click because the same popupWindow also serves the other dropdowns.
		activity.popupChildList.setAdapter(activity.personAdapter);
		activity.personAdapter.notifyDataSetChanged();
		// 显示或隐藏popupWindow
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(v, 0, 0);
		}
		// 点击popupWindow上的条目事件
		activity.popupChildList.setOnItemClickListener(new PersonItemClickListener(this));
	}
}
