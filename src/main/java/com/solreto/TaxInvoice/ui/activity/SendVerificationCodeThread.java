/*
 * Asks the server on a worker thread to send the SMS verification code; success posts what=3 so
 * the handler toasts and starts the countdown, and failure posts the server message as what=1.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.Returnmsg;

final class SendVerificationCodeThread extends Thread {
    final AutonymAuthentication activity;

    SendVerificationCodeThread(AutonymAuthentication activity) {
        this.activity = activity;
    }

    public final void run() {
        super.run();
        Returnmsg msg = activity.cipher.request(AutonymAuthentication.buildSendSmsRequest(activity),
                Returnmsg.class);
        if ("0000".equals(msg.getSTATUS())) {
            AutonymAuthentication.sendHandlerMessage(activity.handler, 3, 1,
                    Integer.valueOf(0));
        } else {
            AutonymAuthentication.sendHandlerMessage(activity.handler, 1, 1,
                    msg.getMSG());
        }
    }
}
