/*
 * Fills the bound field from a popup list and closes the popup. The text is taken from the items
 * array by position, so the array must hold the adapter's entries in the same order.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

final class MoreVagueInfoItemClickListener implements AdapterView.OnItemClickListener {
	private final MoreVagueInfo info;
	private final EditText text;
	private final String[] items;
	private final PopupWindow popup;

	MoreVagueInfoItemClickListener(MoreVagueInfo info, EditText text, String[] items, PopupWindow popup) {
		this.info = info;
		this.text = text;
		this.items = items;
		this.popup = popup;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.text.setText(this.items[position]);
		this.popup.dismiss();
	}
}
