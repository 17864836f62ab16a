/*
 * Continue button of the no-printer prompt. It shows a progress dialog on the listener's activity
 * and stores it there so a later result message can dismiss it, then starts a RedIssueThread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class ConfirmRedClickListener implements DialogInterface.OnClickListener {

    final RedSubmitClickListener listener;

    ConfirmRedClickListener(RedSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.activity.progressDialog = TaxInvoiceUtil.showProgressDialog(listener.activity, true,
                "正在加载数据，请稍后...");
        new RedIssueThread(listener.activity).start();
    }
}
