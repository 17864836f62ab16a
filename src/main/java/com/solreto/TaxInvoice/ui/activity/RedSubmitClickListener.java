/*
 * Submit handler of the red-invoice screen. It validates the four code and number fields in order;
 * only the first bad one is reported, with a prompt dialog and focus moved to that field. When
 * PrintManager's connection state is not 3, a three-button dialog lets the user continue, cancel
 * or connect a printer. Otherwise it shows a progress dialog and starts RedIssueThread directly.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

final class RedSubmitClickListener implements View.OnClickListener {

    final InvoiceRedActivity activity;

    RedSubmitClickListener(InvoiceRedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            String oldFpdm = activity.oldCodeEdit.getText().toString();
            String oldFphm = activity.oldNoEdit.getText().toString();
            String newFpdm = activity.newCodeEdit.getText().toString();
            String newFphm = activity.newNoEdit.getText().toString();

            // Lengths are checked after trim: codes need exactly 12 characters and numbers exactly
            // 8. So "12345678901" fails and " 12345678 " passes; the characters themselves are not
            // checked.
            if (!(oldFpdm.trim().length() == 12)) {
                TaxDialogUtil.showPromptDialog(activity, "原发票代码长度不正确！");
                activity.oldCodeEdit.requestFocus();
            } else if (!(oldFphm.trim().length() == 8)) {
                TaxDialogUtil.showPromptDialog(activity, "原发票号码长度不正确！");
                activity.oldNoEdit.requestFocus();
            } else if (!(newFpdm.trim().length() == 12)) {
                TaxDialogUtil.showPromptDialog(activity, "发票代码长度不正确！");
                activity.newCodeEdit.requestFocus();
            } else if (!(newFphm.trim().length() == 8)) {
                TaxDialogUtil.showPromptDialog(activity, "发票号码长度不正确！");
                activity.newNoEdit.requestFocus();
            } else {
                //如果未连接打印机
                if (PrintManager.connectionState != 3) {
                    //提示用户
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Each button's listener receives this listener and reaches the activity
                    // through its activity field.
                    builder.setTitle(R.string.prompt);
                    builder.setMessage("您未连接打印机，将不能进行打印，是否继续？");
                    builder.setIcon(R.drawable.alert_dialog_icon);
                    builder.setPositiveButton("继续", new ConfirmRedClickListener(this));

                    builder.setNegativeButton("取消", new CancelClickListener(this));
                    builder.setNeutralButton("连接打印机", new ConnectPrinterClickListener(this));
                    builder.show();
                } else {

                    // The progress dialog is stored on the activity before the thread starts, so a
                    // later message 2 or 3 can dismiss it. ConfirmRedClickListener repeats these
                    // two steps for the no-printer path.
                    activity.progressDialog = TaxInvoiceUtil.showProgressDialog(activity,
                        true,
                        "正在加载数据，请稍后...");
                    new RedIssueThread(activity).start();
                }
            }
        } catch (Exception e) {
            // Any exception during validation or dialog setup is only printed, and the screen
            // stays as it is.
            e.printStackTrace();
        }
    }
}
