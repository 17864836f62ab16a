/*
 * Middle step of the certification chain, started by CertificationStatusThread: queries the user
 * data. On status 1111 it parses the data and starts CertificationResultThread; other statuses
 * post code 3 with the reply message.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.alibaba.fastjson.JSON;
import com.solreto.TaxInvoice.model.Returnmsg;
import com.solreto.TaxInvoice.model.UserNameInformation;

final class UserInfoQueryThread extends Thread {

    final IdentityCertification certification;

    UserInfoQueryThread(IdentityCertification certification) {
        this.certification = certification;
    }

    @Override
    public void run() {
        super.run();
        Returnmsg returnmsg = certification.signer.request(IdentityCertification.buildQueryDataRequest(certification), Returnmsg.class);
        if ("1111".equals(returnmsg.getSTATUS())) {
            // userInfo is set before the next thread starts, so code 2 in the handler later finds
            // it. The result string passes through stripQuotes before fastjson parses it.
            certification.userInfo = (UserNameInformation) JSON.parseObject(IdentityCertification.stripQuotes(returnmsg.getResult()), UserNameInformation.class);
            Thread thread = new CertificationResultThread(certification);
            thread.start();
        } else {
            IdentityCertification.sendHandlerMessage(certification.handler, 3, 1, returnmsg.getMSG());
        }
    }
}
