/*
 * Opens SystemHelpActivity with the extra "flag" set to "1". OpenSystemHelpListener opens the same
 * screen with "2", so this extra is what tells the two entries apart.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenSystemHelpFlag1Listener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenSystemHelpFlag1Listener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SystemHelpActivity.class);

        intent.putExtra("flag", "1");
        activity.startActivity(intent);
    }
}
