/*
 * Fills an EditText with the string the user taps in a PopupWindow's list and then closes the
 * popup. The activity, field, item array and popup are passed in by the code that builds the
 * popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessDisposeActivity activity;
    final EditText input;
    final String[] items;
    final PopupWindow popup;

    PopupItemClickListener(BusinessDisposeActivity activity, EditText input,
                           String[] items, PopupWindow popup) {
        this.activity = activity;
        this.input = input;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view,
                                  int position, long id) {
        // The tapped position indexes items directly, so the list adapter's rows must be in the
        // same order as the array.
        input.setText(items[position]);
        popup.dismiss();
    }
}
