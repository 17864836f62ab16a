/*
 * Checks the entered SMS code with the server on a worker thread; a "0000" status starts
 * ActivateRequestThread to save the data, and any other status posts the server message to the
 * handler as what=1.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.Returnmsg;

final class VerifyCodeRequestThread extends Thread {
    final AutonymAuthentication activity;

    VerifyCodeRequestThread(AutonymAuthentication activity) {
        this.activity = activity;
    }

    public final void run() {
        super.run();
        Returnmsg msg = activity.cipher.request(AutonymAuthentication.buildCheckSmsRequest(activity),
                Returnmsg.class);
        if ("0000".equals(msg.getSTATUS())) {
            new ActivateRequestThread(activity).start();
        } else {
            AutonymAuthentication.sendHandlerMessage(activity.handler, 1, 1,
                    msg.getMSG());
        }
    }
}
