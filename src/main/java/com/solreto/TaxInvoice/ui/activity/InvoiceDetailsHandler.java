/*
 * Handles invoice-details load results, closing the progress dialog for every code before acting.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class InvoiceDetailsHandler extends Handler {

    final InvoiceDetails details;

    InvoiceDetailsHandler(InvoiceDetails details) {
        this.details = details;
    }

    @Override
    public void handleMessage(Message msg) {
        if (details.progressDialog != null && details.progressDialog.isShowing()) {
            details.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                // Code 1 shows the inventory view only when invoiceList holds at least one entry.
                // A null or empty list hides it with GONE, which also frees its layout space.
                if (details.invoiceList != null && details.invoiceList.size() > 0) {
                    details.inventoryView.setVisibility(View.VISIBLE);
                } else {
                    details.inventoryView.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Code 2 toasts the message of the last queryResult.
                details.showToast(details.queryResult.message, 0);
                break;
        }
    }
}
