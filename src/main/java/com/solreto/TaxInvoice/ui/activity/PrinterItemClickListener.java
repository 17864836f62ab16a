/*
 * Moves the printer selection to the tapped row. The old selectedIndex is unchecked before the new
 * row is checked, so tapping the row already selected leaves it checked. The index is stored only
 * if both calls succeed.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class PrinterItemClickListener implements android.widget.AdapterView.OnItemClickListener {

PrinterItemClickListener(ChoosePrinterActivity chooseprinteractivity) {
    activity = chooseprinteractivity;
}

@Override
public final  void onItemClick(AdapterView adapterview, View view, int i, long l) {
    try {
        activity.setPrinterChecked(activity.selectedIndex, false);
        activity.setPrinterChecked(i, true);
        activity.selectedIndex = i;
        return;
    }
    catch (Exception exception) {
        exception.printStackTrace();
    }
}

final ChoosePrinterActivity activity;
}
