/*
 * On click, shows a progress dialog that cannot be cancelled and starts a CheckUpdateThread. The
 * dialog is stored on the activity so SystemSettingUpdateHandler can dismiss it when the check
 * ends.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.view.View;

final class CheckUpdateListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    CheckUpdateListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
    	activity.progressDialog = ProgressDialog.show(activity, null,
    			"正在检查更新,请稍后....", false, false);
    	new CheckUpdateThread(this).start();
    }
}
