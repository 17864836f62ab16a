/*
 * Applies messages posted by the authentication worker threads and the SMS receiver to the
 * AutonymAuthentication screen, running on the looper of the thread that created the handler.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AuthenticationHandler extends Handler {
    final AutonymAuthentication activity;

    AuthenticationHandler(AutonymAuthentication activity) {
        this.activity = activity;
    }

    /**
     * Any progress dialog still showing is dismissed first, whatever the message; what=1 toasts
     * the String obj, what=2 fills the SMS code field, and what=3 toasts and starts the countdown
     * only when smsCodeTimer exists.
     */
    public final void handleMessage(Message msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                String str1 = (String) msg.obj;
                activity.showToast(str1, Toast.LENGTH_SHORT);
                break;
            case 2:
                String code = (String) msg.obj;
                activity.smsCodeInput.setText(code);
                break;
            case 3:
                if (activity.smsCodeTimer != null) {
                    activity.showToast("信息已发送", Toast.LENGTH_LONG);
                    activity.smsCodeTimer.start();
                }
                break;
        }
    }
}
