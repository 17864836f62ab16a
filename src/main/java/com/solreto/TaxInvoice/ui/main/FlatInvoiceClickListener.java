/*
 * Click handler that sets invoice kind code "53" in the shared login data, closes the choice
 * dialog and then launches the prepared intent, so the started screen sees the chosen kind.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solreto.TaxInvoice.model.LoginReturnData;

/**
 * 平推发票的的点击
 *
 */
final class FlatInvoiceClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final AlertDialog dialog;
    final Intent intent;

    FlatInvoiceClickListener(HomePageActivity homePageActivity, AlertDialog alertDialog, Intent startIntent) {
        activity = homePageActivity;
        dialog = alertDialog;
        intent = startIntent;
    }

    public final void onClick(View v) {
        LoginReturnData.fpzl_bm = "53";
        dialog.dismiss();
        activity.startActivity(intent);
    }
}
