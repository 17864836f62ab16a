/*
 * Opens PermissionRallbackActivity from the settings screen with a plain intent and no extras. The
 * settings screen stays in the back stack beneath it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenRallbackListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenRallbackListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, PermissionRallbackActivity.class);

        activity.startActivity(intent);
    }
}
