/*
 * Click handler for the distribution screen's invoice-type field that binds invoiceTypeAdapter to
 * popupTypeList, toggles popupWindow below the clicked view, and installs an item listener that
 * fills invoiceTypeView and reloads titles.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 
 * 发票类型下拉
 */

final class InvoiceTypeDropdownListener implements View.OnClickListener {

	final OverrateDistributionActivity activity;
	final EditText invoiceTypeView;
	/**
	 * codeView is only carried here so the item listener can pass it to reloadChildSubjects after
	 * a type is chosen.
	 */
	final EditText codeView;

	/**
	 * 构造方法
	 */
	InvoiceTypeDropdownListener(OverrateDistributionActivity onFullCopyMenuActivity, EditText ediText1, EditText ediText2) {
		this.activity = onFullCopyMenuActivity;
		this.invoiceTypeView = ediText1;
		this.codeView = ediText2;
	}


	@Override
	public void onClick(View v) {
		activity.popupTypeList.setAdapter(activity.invoiceTypeAdapter);
		activity.invoiceTypeAdapter.notifyDataSetChanged();
		// 显示或隐藏popupWindow
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(v, 0, 0);
		}
		// 点击popupWindow上的条目事件
		activity.popupTypeList.setOnItemClickListener(new InvoiceTypeItemClickListener(this));
	}
}
