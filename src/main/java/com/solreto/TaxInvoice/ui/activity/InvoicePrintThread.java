/*
 * Prints the activity's current invoice away from the UI thread. When invoice is non-null, it sets
 * Constants.PRINT_MODE and then sends the same invoice to the PrintManager singleton twice.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.invoice.Constants;

final class InvoicePrintThread extends Thread {

    final InvoiceIssuingActivity activity;

    InvoicePrintThread(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        if (activity.invoice != null) {
            activity.invoice.setPrintMode(Constants.PRINT_MODE);
            PrintManager.getInstance(activity.context).print(activity.invoice);
            PrintManager.getInstance(activity.context).print(activity.invoice);
        }
    }
}
