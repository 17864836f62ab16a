/*
 * Opens OverrateFillTaxActivity from the settings screen with a plain intent and no extras. The
 * settings activity is not finished, so back returns to it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenOverrateFillListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenOverrateFillListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        final Intent intent = new Intent(activity, OverrateFillTaxActivity.class);
        activity.startActivity(intent);
    }
}
