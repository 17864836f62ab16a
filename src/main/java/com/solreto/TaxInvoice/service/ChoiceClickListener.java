/*
 * Handles a dialog button. When built with restart true it calls ForceUpdateManager.cancelUpdate;
 * otherwise it creates a dialog from the stored builder and dismisses that one.
 */
package com.solreto.TaxInvoice.service;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;
    final boolean restartOnConfirm;
    final AlertDialog.Builder builder;

    ChoiceClickListener(ForceUpdateManager manager, boolean restart, AlertDialog.Builder dialogBuilder) {
        service = manager;
        restartOnConfirm = restart;
        builder = dialogBuilder;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (restartOnConfirm) {
            ForceUpdateManager.cancelUpdate(service);
        } else {
            builder.create().dismiss();
        }
    }
}
