/*
 * On a dialog button click, it calls ActivityHelper.getInstance(), discarding the result, and then
 * the static ActivityHelper.exitApp with the login activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

import com.solreto.TaxInvoice.util.ActivityHelper;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityHelper.getInstance();
        ActivityHelper.exitApp(activity);
    }

    LogoutDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
