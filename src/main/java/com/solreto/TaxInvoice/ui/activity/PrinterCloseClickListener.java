/*
 * Closes the printer selection screen on click, without storing any choice or result of its own.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class PrinterCloseClickListener implements android.view.View.OnClickListener {

PrinterCloseClickListener(ChoosePrinterActivity chooseprinteractivity) {
    activity = chooseprinteractivity;
}

@Override
public final  void onClick(View view) {
    activity.finish();
}

final ChoosePrinterActivity activity;
}
