/*
 * Click handler that binds the title adapter to popupPersonList, toggles the shared popupWindow
 * below the clicked view, and installs an item listener that writes the picked title into
 * titleView.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 
 * 发票抬头下拉
 */
final class InvoiceTitleDropdownListener implements View.OnClickListener {

	final OverrateDistributionActivity activity;
	final EditText titleView;

	/**
	 * 构造方法
	 */
	InvoiceTitleDropdownListener(OverrateDistributionActivity onFullCopyMenuActivity, EditText editText) {
		this.activity = onFullCopyMenuActivity;
		this.titleView = editText;
	}

	@Override
	public void onClick(View v) {
		// The adapter is re-bound and refreshed on every click, since the same popupWindow is also
		// toggled by the type and person dropdowns.
		activity.popupPersonList.setAdapter(activity.childSubjectAdapter);
		activity.childSubjectAdapter.notifyDataSetChanged();
		// 显示或隐藏popupWindow
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(v, 0, 0);
		}
		// 点击popupWindow上的条目事件
		activity.popupPersonList.setOnItemClickListener(new InvoiceTitleItemClickListener(this));

	}
}
