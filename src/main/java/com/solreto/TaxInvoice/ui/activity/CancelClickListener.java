/*
 * Negative-button listener for the red-invoice printer prompt. Its click does nothing, so pressing
 * it only lets the dialog close.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final RedSubmitClickListener listener;

    CancelClickListener(RedSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
