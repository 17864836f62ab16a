/*
 * Opens OverrateBackSpaceActivity from the settings screen with a plain intent and no extras. The
 * settings activity is not finished, so back returns to it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenOverrateBackSpaceListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenOverrateBackSpaceListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        final Intent intent = new Intent(activity, OverrateBackSpaceActivity.class);
        activity.startActivity(intent);
    }
}
