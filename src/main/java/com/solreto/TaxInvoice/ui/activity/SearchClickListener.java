/*
 * Handles the search button of InvoiceSearchMoreActivity. It copies the start and end numbers from
 * the two edit fields into the activity, shows a new loading ProgressDialog, and hands the query
 * to a SearchThread so queryInvoices runs off the UI thread. An exception is logged and reported
 * in a dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;

final class SearchClickListener implements View.OnClickListener {
    final InvoiceSearchMoreActivity activity;

    SearchClickListener(InvoiceSearchMoreActivity searchActivity) {
        this.activity = searchActivity;
    }

    public final void onClick(View view) {
        try {
            this.activity.startNo = this.activity.oldCodeEdit.getText().toString();
            this.activity.endNo = this.activity.oldNoEdit.getText().toString();
            // If either field is empty, only a toast is shown. No dialog is created and no thread
            // is started.
            if ((TextUtils.isEmpty(this.activity.startNo)) || (TextUtils.isEmpty(this.activity.endNo))) {
                this.activity.showToast(this.activity.getString(R.string.invoice_search_more_condition_notnull), Toast.LENGTH_SHORT);
                return;
            }

            // A new ProgressDialog is stored on the activity for each search, replacing whatever
            // the field held before.
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.common_dialog_message_loading));
            this.activity.progressDialog.show();

            new SearchThread(this).start();
        } catch (Exception e) {
            Log.e(this.activity.activityTag, e.getMessage(), e);
            TaxDialogUtil.showExceptionDialog(this.activity, "发票作废操作失败.");
        }
    }
}
