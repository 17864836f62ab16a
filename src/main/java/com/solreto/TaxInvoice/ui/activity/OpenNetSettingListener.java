package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

import com.solreto.TaxInvoice.ui.dialog.Login_NetSetting_Dialog;

final class OpenNetSettingListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    OpenNetSettingListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        // Opens the VPDN/server settings dialog; the settings screen stays underneath in the back stack.
        activity.startActivity(new Intent(activity, Login_NetSetting_Dialog.class));
    }
}
