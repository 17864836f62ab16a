/*
 * Button listener for the success dialog built by RedResultHandler. A click finishes the handler's
 * InvoiceRedActivity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final RedResultHandler handler;

    FinishOnClickListener(RedResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
