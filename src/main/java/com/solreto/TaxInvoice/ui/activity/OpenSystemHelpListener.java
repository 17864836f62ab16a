/*
 * Opens SystemHelpActivity with the extra "flag" set to "2". OpenSystemHelpFlag1Listener sends "1"
 * to the same activity, so only this value differs between the two.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenSystemHelpListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenSystemHelpListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SystemHelpActivity.class);

        intent.putExtra("flag", "2");
        activity.startActivity(intent);
    }
}
