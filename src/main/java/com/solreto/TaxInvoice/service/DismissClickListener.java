/*
 * Dialog button handler that closes the clicked dialog first and then asks the manager to show the
 * download progress view.
 */
package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;

    DismissClickListener(ForceUpdateManager manager) {
        service = manager;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ForceUpdateManager.showDownloadProgress(service);
    }
}
