/*
 * Click handler that sets invoice kind code "51" in the shared login data, closes the choice
 * dialog and then launches the prepared intent, so the started screen sees the chosen kind.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solreto.TaxInvoice.model.LoginReturnData;

/**
 * 卷式发票的点击
 *
 */
final class RollInvoiceClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final AlertDialog dialog;
    final Intent intent;

    RollInvoiceClickListener(HomePageActivity homePageActivity, AlertDialog alertDialog, Intent startIntent) {
        activity = homePageActivity;
        dialog = alertDialog;
        intent = startIntent;
    }

    public final void onClick(View v) {
        LoginReturnData.fpzl_bm = "51";
        dialog.dismiss();
        activity.startActivity(intent);
    }
}
