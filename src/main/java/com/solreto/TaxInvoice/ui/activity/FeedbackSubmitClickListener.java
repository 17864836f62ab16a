/*
 * Validates the feedback form on click. When the form passes, it shows a progress dialog and hands
 * the sending to FeedbackSubmitThread, away from the UI thread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String name = activity.nameInput.getText().toString();
            String tel = activity.telInput.getText().toString();
            String msg = activity.msgInput.getText().toString();
            // Checks run in order and stop at the first failure: name and contact must be
            // non-blank after trimming, and the message needs at least 5 characters, so "  abcd "
            // (4 after trim) is rejected.
            if (name.trim().length() <= 0) {
                TaxDialogUtil.showPromptDialog(activity, "姓名不能为空！");
            } else if (tel.trim().length() <= 0) {
                TaxDialogUtil.showPromptDialog(activity, "联系方式不能为空！");
            } else if (msg.trim().length() < 5) {
                TaxDialogUtil.showPromptDialog(activity, "意见最少输入5个字！");
            } else {
                // The dialog is stored on the activity before the thread starts, so it already
                // exists when the background send runs.
                activity.progressDialog = TaxInvoiceUtil.showProgressDialog(activity, false, "正在发送意见，请稍后..");
                activity.progressDialog.show();
                FeedbackSubmitThread thread = new FeedbackSubmitThread(this);
                thread.start();
            }
        } catch (Exception e) {
            // Any exception is only printed, and the click then has no visible effect.
            e.printStackTrace();
        }
    }
}
