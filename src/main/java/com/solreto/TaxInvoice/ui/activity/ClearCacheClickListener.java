/*
 * Asks for confirmation before clearing the cache. The positive button runs
 * ClearCacheConfirmListener and the negative one runs ClearCacheCancelListener, and both receive
 * this listener so they can reach the settings activity through it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.cqgs.TaxInvoice.R;

final class ClearCacheClickListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    ClearCacheClickListener(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        // Nothing is cleared here; the work happens only if the user presses the positive button.
        builder1.setMessage(activity.getString(R.string.msg_system_setting_clear_cache)).setTitle(
                activity.getString(R.string.system_setting_clear_cache_dialog_title)).setPositiveButton(
                activity.getString(R.string.sure), new ClearCacheConfirmListener(this)).setNegativeButton(activity.getString(R.string.cancel),
                new ClearCacheCancelListener(this));
        builder1.show();
    }
}
