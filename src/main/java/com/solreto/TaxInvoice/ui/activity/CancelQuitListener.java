/*
 * Negative-button handler of the quit confirmation built by ShowQuitDialogListener: it cancels the
 * dialog and leaves the app running.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class CancelQuitListener implements DialogInterface.OnClickListener {
    final ShowQuitDialogListener quitDialogListener;

    CancelQuitListener(ShowQuitDialogListener l) {
        quitDialogListener = l;
    }

    public final void onClick(
            DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
