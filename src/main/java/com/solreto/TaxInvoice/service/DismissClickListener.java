package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;

    DismissClickListener(ForceUpdateManager paramForceUpdateManager) {
        service = paramForceUpdateManager;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        ForceUpdateManager.showDownloadProgress(service);
    }
}
