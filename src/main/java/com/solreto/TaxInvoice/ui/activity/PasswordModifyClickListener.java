/*
 * Click handler on the settings screen that opens PasswordModifyActivity and leaves the settings
 * screen on the back stack.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class PasswordModifyClickListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    PasswordModifyClickListener(SystemSettingActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        Intent i = new Intent(activity, PasswordModifyActivity.class);
        activity.startActivity(i);
    }
}
