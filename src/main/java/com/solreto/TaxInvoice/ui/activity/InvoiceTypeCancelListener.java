/*
 * Second button of the invoice-type chooser. It sets the shared invoice type code to "53",
 * dismisses the chooser and starts the screen named by the intent that InvoiceTypeClickListener
 * built.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solreto.TaxInvoice.model.LoginReturnData;

final class InvoiceTypeCancelListener implements View.OnClickListener {
    final InvoiceTypeClickListener outer;
    final AlertDialog dialog;
    final Intent intent2;

    InvoiceTypeCancelListener(InvoiceTypeClickListener invoiceTypeClickListener, AlertDialog dialog, Intent intent2) {
        super();
        outer = invoiceTypeClickListener;
        this.dialog = dialog;
        this.intent2 = intent2;
    }

    public void onClick(View v) {
        // The code is set before startActivity so it is already in place when the next screen is
        // created.
        LoginReturnData.fpzl_bm = "53";
        dialog.dismiss();
        outer.activity.startActivity(intent2);
    }
}
