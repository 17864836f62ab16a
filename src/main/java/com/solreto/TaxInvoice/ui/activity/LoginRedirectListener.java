/*
 * Dialog button handler on the welcome screen that records the install state through
 * WelcomeActivity.saveInstallState, opens LoginActivity, and finishes the welcome screen so that
 * Back does not return to it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    LoginRedirectListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        WelcomeActivity.saveInstallState(activity);
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
