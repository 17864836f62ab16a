/*
 * Orders InvoiceInfo objects by their tk_time strings, parsed with the pattern "yyyy-MM-dd
 * HH:mm:ss", newest first.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.InvoiceInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class InvoiceTimeComparator implements Comparator {

InvoiceTimeComparator() {
}

@Override
public final int compare(Object obj, Object obj1) {
    Date date = null;
    InvoiceInfo info = (InvoiceInfo)obj;
    InvoiceInfo info1 = (InvoiceInfo)obj1;
    DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date1 = null;
    try {
        date1 = dateformat.parse(info.getTk_time());
        date = dateformat.parse(info1.getTk_time());
    }
    catch (ParseException exception) {
        exception.printStackTrace();
    }
    // The second date is compared to the first, which reverses natural order. With 09:00 and 10:00
    // on one day the result is positive, so the 10:00 invoice sorts first.
    return date.compareTo(date1);
}
}
