/*
 * Item handler for the title popup that copies the chosen entry's invoice_zm_mc into titleView's
 * text and its invoice_zm_bm into the view's tag, then hides the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * @Description: 点击popupWindow上的条目事件
 */
final class InvoiceTitleItemClickListener implements AdapterView.OnItemClickListener {

	final InvoiceTitleDropdownListener dropdownListener;

	/**
	 * 构造方法
	 */
	InvoiceTitleItemClickListener(InvoiceTitleDropdownListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes childSubjects directly, so that list must match what
		// childSubjectAdapter shows; a missing key makes toString throw.
		Map<?, ?> map = dropdownListener.activity.childSubjects.get(position);
		dropdownListener.titleView.setText(map.get("invoice_zm_mc").toString());
		dropdownListener.titleView.setTag(map.get("invoice_zm_bm").toString());
		// 选择完后隐藏popupWindow
		if (dropdownListener.activity.popupWindow.isShowing()) {
			dropdownListener.activity.popupWindow.dismiss();
		}
	}
}
