/*
 * Fills an EditText from a popup list: the tapped row's position indexes into items, so items must
 * be in the same order as the adapter's rows.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final BlankContinuousInvalid activity;
    final EditText input;
    final String[] items;
    final PopupWindow popupWindow;

    DropdownItemClickListener(BlankContinuousInvalid activity, EditText input, String[] items, PopupWindow popupWindow) {
        this.activity = activity;
        this.input = input;
        this.items = items;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // For example, tapping the third row writes items[2] into the field; the popup is then
        // dismissed so that a choice closes it.
        input.setText(items[position]);
        popupWindow.dismiss();
    }
}
