/*
 * Settings-screen click handler that launches the printer chooser with a plain intent and no
 * extras. The settings activity is not finished.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenBluetoothSettingListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenBluetoothSettingListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        // Opens ChoosePrinterActivity; the settings screen stays underneath in the back stack.
        Intent intent = new Intent(activity, ChoosePrinterActivity.class);

        // No request code is used, so no result comes back to the settings screen.
        activity.startActivity(intent);
    }
}
