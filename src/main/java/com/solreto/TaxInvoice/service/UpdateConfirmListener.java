/*
 * Handles the Update button of UpdatePromptDialog: it dismisses the dialog, starts
 * AutoUpdateVersionService with the stored apkUrl to begin the download, and commits
 * isUpdate=true.
 */
package com.solreto.TaxInvoice.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdatePromptDialog owner;

    UpdateConfirmListener(UpdatePromptDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // 开启服务，下载升级
        Intent serviceIntent = new Intent(owner.activity,
                AutoUpdateVersionService.class);
        // The service reads this extra as the download URL; UpdateHandler and the service's stop
        // path later set isUpdate back to false.
        serviceIntent.putExtra("apkUrl", owner.apkUrl);
        owner.activity.startService(serviceIntent);
        SharedPreferences.Editor editor = owner.activity.getUserPrefsEditor();
        editor.putBoolean("isUpdate", true);
        editor.commit();
    }
}
