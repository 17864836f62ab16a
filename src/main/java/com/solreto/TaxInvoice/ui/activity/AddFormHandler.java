/*
 * Receives result messages for an AddFormActivity on the looper of the thread that creates it. It
 * first dismisses the activity's progress dialog if it is showing. For what 2 it toasts the
 * activity's response message. For what 1 it toasts a success note only when the response status
 * is "ok".
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AddFormHandler extends Handler {

    final AddFormActivity activity;

    AddFormHandler(AddFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        switch (msg.what) {
            case 2:

                activity.showToast(activity.responseStatus.message, Toast.LENGTH_SHORT);
                break;
            case 1: // 成功
                if (activity.responseStatus.status.equals("ok"))
                    activity.showToast("操作成功", Toast.LENGTH_LONG);

                break;
            default:
                break;
        }
    }
}
