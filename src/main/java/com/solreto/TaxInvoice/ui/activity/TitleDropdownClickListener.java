/*
 * Click handler for the fill-tax title field that binds childSubjectAdapter to popupChildList,
 * toggles popupWindow under the clicked view and installs TitleSelectListener for the choice.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class TitleDropdownClickListener implements View.OnClickListener {

	final OverrateFillTaxActivity activity;

	TitleDropdownClickListener(OverrateFillTaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception while binding or showing the popup is caught and only printed.
		try {
			activity.popupChildList.setAdapter(activity.childSubjectAdapter);
            activity.childSubjectAdapter.notifyDataSetChanged();
            // 显示或隐藏popupWindow
            if (activity.popupWindow.isShowing()) {
            	activity.popupWindow.dismiss();
            } else {
            	activity.popupWindow.showAsDropDown(v);
            }
            // 点击popupWindow上的条目事件
            activity.popupChildList.setOnItemClickListener(new TitleSelectListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
