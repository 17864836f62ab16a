/*
 * Dialog button handler that shuts the app down. It clears the AppConfig updating flag, stops
 * background services for SetActivity's activity, then exits through ActivityHelper, swallowing
 * any exception along the way.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.Context;
import android.content.DialogInterface;

import com.solreto.TaxInvoice.util.ActivityHelper;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    ClearCacheClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            AppConfig.isUpdating = false;
            TaxInvoiceUtil.stopBackgroundServices(this.activity.getActivity());
            ActivityHelper.getInstance();
            ActivityHelper.exitApp((Context) this.activity.getActivity());
        } catch (Exception ex) {
        }
    }
}
