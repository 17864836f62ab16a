/*
 * Timer job that keeps the logged-in user's timestamp moving: each run parses the stored text,
 * changes it through the service's Calendar, and writes it back in the format used by
 * TaxInvoiceUtil. An empty or null timestamp is left unchanged.
 */
package com.solreto.TaxInvoice.service;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

import java.util.Date;
import java.util.TimerTask;

final class SystemTimeTask extends TimerTask {
    final UpdateSystemTimeService service;

    SystemTimeTask(UpdateSystemTimeService timeService) {
        service = timeService;
    }

    public final void run() {
        // Advances the stored time by one second
        if (!TextUtils.isEmpty(LoginReturnData.uinfo.getTimestamp())) {
            Date date = TaxInvoiceUtil.parseDateTime(LoginReturnData.uinfo.getTimestamp());
            service.calendar.setTime(date);
            // Field 13 is Calendar.SECOND, so 10:15:59 becomes 10:16:00, with Calendar carrying
            // into minutes and higher fields.
            service.calendar.add(13, 1);
            String timestamp = TaxInvoiceUtil.formatDateTime(service.calendar.getTime());
            LoginReturnData.uinfo.setTimestamp(timestamp);
        }

    }
}
