/*
 * Click handler for the fill-tax invoice-type field that binds invoiceTypeAdapter to
 * popupTypeList, toggles popupWindow under the clicked view and installs InvoiceTypeSelectListener
 * to handle the choice.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class InvoiceTypeDropdownClickListener implements View.OnClickListener {
	final OverrateFillTaxActivity activity;
	
	InvoiceTypeDropdownClickListener(OverrateFillTaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any exception while binding or showing the popup is caught and only printed.
		try {
			activity.popupTypeList.setAdapter(activity.invoiceTypeAdapter);
            activity.invoiceTypeAdapter.notifyDataSetChanged();
            // 显示或隐藏popupWindow，
            if (activity.popupWindow.isShowing()) {
            	activity.popupWindow.dismiss();
            } else {
            	activity.popupWindow.showAsDropDown(v);
            }
            // 点击popupWindow上的条目事件
            activity.popupTypeList.setOnItemClickListener(new InvoiceTypeSelectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }		
	}
}
