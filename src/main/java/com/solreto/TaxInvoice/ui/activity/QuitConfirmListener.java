/*
 * Positive-button handler of the quit dialog that shuts the app down: it stops the background
 * services, clears AppConfig.isUpdating, and finishes all activities through app9.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class QuitConfirmListener implements
        DialogInterface.OnClickListener {
    final ShowQuitDialogListener quitDialogListener;

    QuitConfirmListener(ShowQuitDialogListener l) {
        quitDialogListener = l;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        try {
            TaxInvoiceUtil.stopBackgroundServices(quitDialogListener.activity);
            AppConfig.isUpdating = false;
            quitDialogListener.activity.app9.finishAll();
        } catch (Exception e) {
            // A failure in any step skips the steps after it and is only logged under the
            // activity's tag.
            Log.e(quitDialogListener.activity.tag, e.getMessage(), e);
        }

    }
}
