/*
 * First step of the certification chain: sends the open-state request on a background thread. Only
 * on status 0000 does it start UserInfoQueryThread; any other status posts code 1 so the handler
 * toasts the reply message.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.Returnmsg;

final class CertificationStatusThread extends Thread {

    final IdentityCertification certification;

    CertificationStatusThread(IdentityCertification certification) {
        this.certification = certification;
    }

    @Override
    public void run() {
        super.run();
        Returnmsg returnmsg = certification.signer.request(IdentityCertification.buildOpenStateRequest(certification), Returnmsg.class);
        if ("0000".equals(returnmsg.getSTATUS())) {
            Thread thread = new UserInfoQueryThread(certification);
            thread.start();
        } else {
            IdentityCertification.sendHandlerMessage(certification.handler, 1, 1, returnmsg.getMSG());
        }
    }
}
