/*
 * On a dialog button click, it shows the activity's progress dialog with a login message and
 * starts LoginRequestTask with activity.userName as its only argument.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class LoginConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.showDialog(activity.progressDialog, "正在登录，请稍后...");
        new LoginRequestTask(activity).execute(new String[]{activity.userName});
    }

    LoginConfirmListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
