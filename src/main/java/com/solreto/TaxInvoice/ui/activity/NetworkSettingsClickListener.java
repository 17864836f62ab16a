package com.solreto.TaxInvoice.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "设置" button of the network prompt: opens the system's wireless and network settings.
 */
final class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    NetworkSettingsClickListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // 跳转到系统网络设置界面
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
