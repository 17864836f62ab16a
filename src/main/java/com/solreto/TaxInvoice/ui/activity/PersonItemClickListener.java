/*
 * Item handler for the person popup that puts the entry's personName in personView's text and its
 * personCode in the tag, then hides the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * @Description: 点击popupWindow上的条目事件
 */
final class PersonItemClickListener implements AdapterView.OnItemClickListener {

	final PersonDropdownListener dropdownListener;

	/**
	 * 构造方法
	 */
	PersonItemClickListener(PersonDropdownListener dropdownListener) {
		this.dropdownListener = dropdownListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes persons directly, so that list must match what personAdapter shows; a
		// missing key makes toString throw.
		Map<?, ?> map = dropdownListener.activity.persons.get(position);
		dropdownListener.personView.setText(map.get("personName").toString());
		dropdownListener.personView.setTag(map.get("personCode").toString());
		// 选择完后隐藏popupWindow
		if (dropdownListener.activity.popupWindow.isShowing()) {
			dropdownListener.activity.popupWindow.dismiss();
		}
	}
}
