/*
 * Receives the codes posted by the certification threads and acts on them on the thread whose
 * Looper this handler was created on.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class IdentityCertificationHandler extends Handler {

    final IdentityCertification certification;

    IdentityCertificationHandler(IdentityCertification certification) {
        this.certification = certification;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message closes the loading dialog first, so each step's outcome ends the wait
        // indicator.
        if (certification.loadingDialog != null && certification.loadingDialog.isShowing()) {
            certification.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // Codes 1 and 3 both toast the message text carried in msg.obj.
            case 1:
                certification.showToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;
            case 2:
                // Code 2 opens ConfirmInformation only when UserInfoQueryThread has already filled
                // userInfo; otherwise nothing visible happens. The user record goes as a
                // serializable extra and the typed password as a string extra.
                if (certification.userInfo != null) {
                    Intent intent = new Intent(certification, ConfirmInformation.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", certification.userInfo);
                    intent.putExtras(bundle);
                    intent.putExtra("password", certification.passwordField.getText().toString());
                    certification.startActivity(intent);
                }
                break;
            case 3:
                certification.showToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;
            case 4:
                // Code 4 shows the server's message in a notice dialog.
                IdentityCertification.showNoticeDialog(certification, (String) msg.obj);
                break;
        }
    }
}
