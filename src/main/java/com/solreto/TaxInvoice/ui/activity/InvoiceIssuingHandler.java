/*
 * Turns codes posted by InvoiceIssuingActivity's background work into UI actions. Every message
 * first closes the loading dialog, then the code picks a toast, a product reload or a DialogAlert
 * fragment.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.ui.dialog.DialogAlert;
import com.solreto.cqgs.TaxInvoice.R;

/**
 * Codes: 2 follows a failed upload, 3 toasts, 4 reloads products, and 5 and 6 show confirm
 * dialogs.
 */
final class InvoiceIssuingHandler extends Handler {

    final InvoiceIssuingActivity activity;

    InvoiceIssuingHandler(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 2:
                // A failed upload: the loading dialog is closed above, and 3 shows the failure.
                break;
            case 3:
                // A null obj gives no toast, leaving the closed loading dialog as the only
                // feedback.
                if (msg.obj != null) {
                    activity.showToast(msg.obj.toString(), Toast.LENGTH_SHORT);
                }
                break;
            case 4:
                // Code 4 reloads product data on the handler's thread.
                activity.loadProductData();
                break;
            case 5:
                // Code 5 asks the user to get A4 paper ready before list-invoice printing. The tag
                // "nextprint" names this fragment in the support fragment manager.
                Bundle bundle = new Bundle();
                bundle.putString(DialogAlert.ARG_TITLE, activity.getString(R.string.prompt));
                bundle.putString(DialogAlert.ARG_MESSAGE, "即将开始打印清单发票，请准备好A4纸张");
                bundle.putString(DialogAlert.ARG_POSITIVE, activity.getString(R.string.sure));
                bundle.putString(DialogAlert.ARG_NEGATIVE, activity.getString(R.string.cancel));
                bundle.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
                DialogAlert.newInstance(bundle).show(activity.getSupportFragmentManager(), "nextprint");
                break;
            case 6:
                // Code 6 reuses the bundle variable for a success prompt whose positive button
                // reads next, under the fragment tag "dialognext".
                bundle = new Bundle();
                bundle.putString(DialogAlert.ARG_TITLE, activity.getString(R.string.prompt));
                bundle.putString(DialogAlert.ARG_MESSAGE, activity.getString(R.string.kaipiao_succes));
                bundle.putString(DialogAlert.ARG_POSITIVE, activity.getString(R.string.next));
                bundle.putString(DialogAlert.ARG_NEGATIVE, activity.getString(R.string.cancel));
                bundle.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
                DialogAlert.newInstance(bundle).show(activity.getSupportFragmentManager(), "dialognext");
                break;
        }
    }
}
