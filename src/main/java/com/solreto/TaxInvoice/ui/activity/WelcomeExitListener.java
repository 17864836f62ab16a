/*
 * Dialog button handler that closes the welcome screen by finishing WelcomeActivity, without going
 * on to the login screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class WelcomeExitListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeExitListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
