/*
 * Opens ExchangeUnitsActivity from the settings screen with a plain intent and no extras. The
 * settings activity is not finished, so back returns to it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenExchangeUnitsListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenExchangeUnitsListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ExchangeUnitsActivity.class);

        activity.startActivity(intent);
    }
}
