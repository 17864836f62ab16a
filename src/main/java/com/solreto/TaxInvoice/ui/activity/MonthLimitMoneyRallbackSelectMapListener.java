/*
 * Handles a pick in a popup list whose items are maps. The chosen map becomes the activity's
 * selectedParams, its invoice_zm_mc value is shown in the bound field, and the popup closes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Map;

final class MonthLimitMoneyRallbackSelectMapListener implements AdapterView.OnItemClickListener {
	private final MonthLimitMoneyRallbackActivity activity;
	private final EditText text;
	private final PopupWindow popup;

	MonthLimitMoneyRallbackSelectMapListener(MonthLimitMoneyRallbackActivity activity, EditText text,
			PopupWindow popup) {
		this.activity = activity;
		this.text = text;
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.selectedParams = (Map) parent.getItemAtPosition(position);
		// A map with no invoice_zm_mc entry throws NullPointerException here, after selectedParams
		// has already changed.
		this.text.setText(this.activity.selectedParams.get("invoice_zm_mc").toString());
		this.popup.dismiss();
	}
}
