package com.solreto.TaxInvoice.service;

import java.util.TimerTask;

final class MessageIdleTask extends TimerTask {
    final MessageService service;

    MessageIdleTask(MessageService paramMessageService) {
        service = paramMessageService;
    }

    public final void run() {

    }
}
