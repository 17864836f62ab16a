/*
 * Opens MessageActivity from the printer selection screen. If starting it fails, the stack trace
 * is printed and the screen stays as it is.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class PrinterMessageClickListener implements android.view.View.OnClickListener {

PrinterMessageClickListener(ChoosePrinterActivity chooseprinteractivity) {
    activity = chooseprinteractivity;
}

@Override
public final  void onClick(View view) {
    try {
        Intent intent = new Intent(activity, com.solreto.TaxInvoice.ui.activity.MessageActivity.class);
        activity.startActivity(intent);
        return;
    }
    catch (Exception exception) {
        exception.printStackTrace();
    }
}

final ChoosePrinterActivity activity;
}
