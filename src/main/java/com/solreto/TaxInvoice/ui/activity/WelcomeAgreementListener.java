/*
 * Dialog button handler on the welcome screen that opens ServiceAgreementActivity for a result, so
 * its outcome returns to WelcomeActivity under request code 1.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class WelcomeAgreementListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeAgreementListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                activity,
                ServiceAgreementActivity.class);
        activity.startActivityForResult(intent,
                1);
    }

}
