/*
 * Dialog button handler that calls ForceUpdateManager.cancelUpdate on its manager, whichever
 * button triggered it.
 */
package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;

    ConfirmClickListener(ForceUpdateManager manager) {
        service = manager;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ForceUpdateManager.cancelUpdate(service);
    }
}
