/*
 * Orders InvoiceInfo objects newest first by parsing their tk_time strings as yyyy-MM-dd HH:mm:ss
 * and comparing the two resulting dates.
 */
package com.solreto.TaxInvoice.ui.main;

import com.solreto.TaxInvoice.model.InvoiceInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 将发票的按日期进行排序
 *
 */
final class InvoiceTimeComparator implements Comparator {

    final public int compare(Object obj1, Object obj2) {
        DateFormat dateformat;
        Date invoiceTime;
        Date invoiceTime1;
        final InvoiceInfo info = ((InvoiceInfo) obj1);
        final InvoiceInfo info1 = ((InvoiceInfo) obj2);
        dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        invoiceTime = null;
        invoiceTime1 = null;
        try {
            invoiceTime = dateformat.parse(info.getTk_time());
            invoiceTime1 = dateformat.parse(info1.getTk_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The arguments are compared in reverse, so a later time sorts before an earlier one.
        return invoiceTime1.compareTo(invoiceTime);
    }
}
