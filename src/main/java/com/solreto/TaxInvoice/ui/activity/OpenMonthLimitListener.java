/*
 * Opens MonthLimitMoneyActivity from the settings screen with a plain intent and no extras. The
 * settings activity stays open beneath it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenMonthLimitListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    OpenMonthLimitListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, MonthLimitMoneyActivity.class);

        activity.startActivity(intent);
    }
}
