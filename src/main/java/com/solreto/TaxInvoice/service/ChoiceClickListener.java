package com.solreto.TaxInvoice.service;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateManager service;
    final boolean restartOnConfirm;
    final AlertDialog.Builder builder;

    ChoiceClickListener(ForceUpdateManager paramForceUpdateManager, boolean paramBoolean, AlertDialog.Builder paramBuilder) {
        service = paramForceUpdateManager;
        restartOnConfirm = paramBoolean;
        builder = paramBuilder;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (restartOnConfirm) {
            ForceUpdateManager.cancelUpdate(service);
        } else {
            builder.create().dismiss();
        }
    }
}
