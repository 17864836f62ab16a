/*
 * Final step of the certification chain, started by UserInfoQueryThread after the user record is
 * parsed. It sends the safe-state check request and turns the reply status into a code for the
 * certification handler.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.Returnmsg;

final class CertificationResultThread extends Thread {

    final IdentityCertification certification;

    CertificationResultThread(IdentityCertification certification) {
        this.certification = certification;
    }

    @Override
    public void run() {
        super.run();
        Returnmsg returnmsg = certification.signer.request(IdentityCertification.buildSafeStateCheckRequest(certification), Returnmsg.class);
        // Status 1111 maps to code 4, which shows a notice dialog. Status 0000 maps to code 2,
        // which opens the confirmation screen. Any other status maps to code 1, a toast of the
        // reply message.
        if (TextUtils.equals("1111", returnmsg.getSTATUS()))
            IdentityCertification.sendHandlerMessage(certification.handler, 4, 1, returnmsg.getMSG());
        else if (TextUtils.equals("0000", returnmsg.getSTATUS()))
            IdentityCertification.sendHandlerMessage(certification.handler, 2, 1, returnmsg.getMSG());
        else
            IdentityCertification.sendHandlerMessage(certification.handler, 1, 1, returnmsg.getMSG());
    }
}
