/*
 * Opens MonthLimitMoneyRallbackActivity from the settings screen with a plain intent and no
 * extras, leaving the settings activity beneath it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class OpenMonthLimitRallbackListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    OpenMonthLimitRallbackListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, MonthLimitMoneyRallbackActivity.class);

        activity.startActivity(intent);
    }
}
