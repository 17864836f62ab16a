/*
 * Saves the authentication data on a worker thread and then either opens ActivateSuccess or
 * reports the server's message; VerifyCodeRequestThread starts it once the SMS code has been
 * accepted.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;

import com.solreto.TaxInvoice.model.Returnmsg;

final class ActivateRequestThread extends Thread {
    final AutonymAuthentication activity;

    ActivateRequestThread(AutonymAuthentication activity) {
        this.activity = activity;
    }

    public final void run() {
        super.run();
        Returnmsg msg = activity.cipher.request(AutonymAuthentication.buildSaveDataRequest(activity),
                Returnmsg.class);
        // A "0000" STATUS opens ActivateSuccess with the password, typed phone number and NSRBM;
        // any other status posts MSG to the handler as a what=1 message.
        if ("0000".equals(msg.getSTATUS())) {
            Intent intent = new Intent(activity, ActivateSuccess.class);
            intent.putExtra("password", activity.password);
            intent.putExtra("tel", activity.telNumberInput.getText().toString());
            intent.putExtra("nsrbm", activity.userInfo.getNSRBM());
            activity.startActivity(intent);
            activity.progressDialog.dismiss();
        } else {
            AutonymAuthentication.sendHandlerMessage(activity.handler, 1, 1,
                    msg.getMSG());
        }
    }
}
