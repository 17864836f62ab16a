package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Description: 点击popupWindow上的条目事件
 */
final class InvoiceTypeSelectListener implements AdapterView.OnItemClickListener {

	final InvoiceTypeDropdownClickListener dropdownListener;

	/**
	 * 构造方法
	 */
	InvoiceTypeSelectListener(InvoiceTypeDropdownClickListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

		// The field shows InvoiceType but is tagged with fpzldm. The fpzldm value, not the
		// displayed text, drives reloadChildSubjects, so both keys must exist for the chosen entry.
		dropdownListener.activity.invoiceTypeText
				.setText(dropdownListener.activity.invoiceTypes.get(index).get(
						"InvoiceType").toString());
		dropdownListener.activity.invoiceTypeText.setTag(dropdownListener.activity.invoiceTypes.get(index).get(
						"fpzldm").toString());
		//加载抬头
		OverrateFillTaxActivity.reloadChildSubjects(dropdownListener.activity,dropdownListener.activity.invoiceTypes.get(index).get(
				"fpzldm").toString());
		dropdownListener.activity.popupWindow.dismiss();
	}
}
