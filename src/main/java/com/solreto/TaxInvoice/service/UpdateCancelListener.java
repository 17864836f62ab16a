/*
 * Handles the Cancel button of UpdatePromptDialog: it dismisses the dialog, then writes
 * isUpdate=false through the activity's user preferences editor and commits it.
 */
package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdatePromptDialog owner;

    UpdateCancelListener(UpdatePromptDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = this.owner.activity.getUserPrefsEditor();
        editor.putBoolean("isUpdate", false);
        editor.commit();

    }
}
