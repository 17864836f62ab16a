/*
 * Item handler for the invoice-type popup that puts the entry's InvoiceType in the text, its
 * InvoiceTypeValue in the tag, reloads the title list for that value and closes the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * @Title: InvoiceTypeItemClickListener.java
 *
 * @Description: 点击popupWindow上的条目事件
 */
final class InvoiceTypeItemClickListener implements AdapterView.OnItemClickListener {

	final InvoiceTypeDropdownListener dropdownListener;

	/**
	 * 构造方法
	 */
	InvoiceTypeItemClickListener(InvoiceTypeDropdownListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<?, ?> map = dropdownListener.activity.invoiceTypes.get(position);
		String invoiceType = map.get("InvoiceType").toString();
		dropdownListener.invoiceTypeView.setText(invoiceType);
		// The tag keeps InvoiceTypeValue, the same value handed to reloadChildSubjects next, so
		// titles for the chosen type are reloaded before the popup closes; a missing key makes
		// toString throw.
		dropdownListener.invoiceTypeView.setTag(map.get("InvoiceTypeValue").toString());
		// 加载抬头
		OverrateDistributionActivity.reloadChildSubjects(dropdownListener.activity, map.get("InvoiceTypeValue").toString(), dropdownListener.codeView);
		// 选择完后隐藏popupWindow
		if (dropdownListener.activity.popupWindow.isShowing()) {
			dropdownListener.activity.popupWindow.dismiss();
		}
	}
}
