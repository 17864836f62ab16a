/*
 * Item handler for the fill-tax title popup that shows the chosen entry's invoice_zm_mc in
 * childText, stores its invoice_zm_bm in the tag, and hides the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Description: 点击popupWindow上的条目事件
 */
final class TitleSelectListener implements AdapterView.OnItemClickListener {

	final TitleDropdownClickListener dropdownListener;

	/**
	 * 构造方法
	 */
	TitleSelectListener(TitleDropdownClickListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		dropdownListener.activity.childText.setText(dropdownListener.activity.childSubjects.get(index).get("invoice_zm_mc").toString());
		
		// The tag keeps the map value as it is; the save and submit code calls toString on it when
		// reading.
		dropdownListener.activity.childText.setTag(dropdownListener.activity.childSubjects.get(index).get("invoice_zm_bm"));
		
		dropdownListener.activity.popupWindow.dismiss();
	}
}
