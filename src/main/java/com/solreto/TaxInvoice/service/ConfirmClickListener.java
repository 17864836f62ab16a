package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;

    ConfirmClickListener(ForceUpdateManager paramForceUpdateManager) {
        service = paramForceUpdateManager;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ForceUpdateManager.cancelUpdate(service);
    }
}
