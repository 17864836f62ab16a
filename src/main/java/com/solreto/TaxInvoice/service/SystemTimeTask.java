package com.solreto.TaxInvoice.service;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

import java.util.Date;
import java.util.TimerTask;

final class SystemTimeTask extends TimerTask {
    final UpdateSystemTimeService service;

    SystemTimeTask(UpdateSystemTimeService paramUpdateSystemTimeService) {
        service = paramUpdateSystemTimeService;
    }

    public final void run() {
        // Advances the stored time by one second
        if (!TextUtils.isEmpty(LoginReturnData.uinfo.getTimestamp())) {
            Date localDate = TaxInvoiceUtil.parseDateTime(LoginReturnData.uinfo.getTimestamp());
            service.calendar.setTime(localDate);
            service.calendar.add(13, 1);
            String str = TaxInvoiceUtil.formatDateTime(service.calendar.getTime());
            LoginReturnData.uinfo.setTimestamp(str);
        }

    }
}
