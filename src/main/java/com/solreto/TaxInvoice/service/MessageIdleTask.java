/*
 * Timer job that fetches the latest message into the service's syncInfo and signals
 * MessageHandler. It sends 0 when a message came back, 4 when none came back with status "4", and
 * nothing otherwise. The handler reads syncInfo from the service when it processes message 0.
 */
package com.solreto.TaxInvoice.service;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import java.util.TimerTask;

final class MessageIdleTask extends TimerTask {
    final MessageService service;

    MessageIdleTask(MessageService messageService) {
        service = messageService;
    }

    // 取最新消息交给 MessageHandler 保存；无返回时为 4
    public final void run() {
        QueryResult result = new QueryResult();
        service.syncInfo = TaxInvoiceClient.queryCodeItem(LoginReturnData.uinfo, result, "0", "0");
        if (service.syncInfo != null) {
            service.messageHandler.sendEmptyMessage(0);
        } else if ("4".equals(result.status)) {
            service.messageHandler.sendEmptyMessage(4);
        }
    }
}
