/*
 * Click handler on the settings screen that opens MaintenancePersonnelActivity; the settings
 * screen stays on the back stack because it is not finished.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class MaintenancePersonnelClickListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    MaintenancePersonnelClickListener(SystemSettingActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        Intent i = new Intent(activity, MaintenancePersonnelActivity.class);
        activity.startActivity(i);
    }
}
