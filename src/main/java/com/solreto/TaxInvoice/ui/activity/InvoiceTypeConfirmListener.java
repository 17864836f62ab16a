/*
 * First button of the invoice-type chooser. It sets the shared invoice type code to "51",
 * dismisses the chooser and starts the screen named by the intent passed in by
 * InvoiceTypeClickListener.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solreto.TaxInvoice.model.LoginReturnData;

final class InvoiceTypeConfirmListener implements View.OnClickListener {
    final InvoiceTypeClickListener outer;
    final AlertDialog dialog;
    final Intent intent2;

    InvoiceTypeConfirmListener(InvoiceTypeClickListener invoiceTypeClickListener, AlertDialog dialog, Intent intent2) {
        super();
        outer = invoiceTypeClickListener;
        this.dialog = dialog;
        this.intent2 = intent2;
    }

    public void onClick(View v) {
        // The code is assigned before startActivity, matching the order used in
        // InvoiceTypeCancelListener.
        LoginReturnData.fpzl_bm = "51";
        dialog.dismiss();
        outer.activity.startActivity(intent2);
    }
}
