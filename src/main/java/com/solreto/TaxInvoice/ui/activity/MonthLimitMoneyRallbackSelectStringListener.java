/*
 * Handles a pick in a popup list of strings. The raw string is stored as the activity's
 * selectedName, and the field shows the display name TaxInvoiceUtil.getInvoiceTypeName derives
 * from it. Then the popup closes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class MonthLimitMoneyRallbackSelectStringListener implements AdapterView.OnItemClickListener {
	final MonthLimitMoneyRallbackActivity activity;
	final EditText text;
	private final PopupWindow popup;

	MonthLimitMoneyRallbackSelectStringListener(MonthLimitMoneyRallbackActivity activity, EditText text,
			PopupWindow popup) {
		this.activity = activity;
		this.text = text;
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// selectedName keeps the raw item, not the displayed text, and the submit listeners check
		// it for null.
		this.activity.selectedName = (String) parent.getItemAtPosition(position);
		this.text.setText(TaxInvoiceUtil.getInvoiceTypeName(this.activity.selectedName));
		this.popup.dismiss();
	}
}
