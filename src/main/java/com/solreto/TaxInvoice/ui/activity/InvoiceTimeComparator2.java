/*
 * Sorts InvoiceInfo records by parsing each tk_time with a new SimpleDateFormat on every call and
 * negating the Long comparison. Ties are broken by tk_haoma parsed as a long.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.InvoiceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

// Orders invoices newest first; equal times fall back to the invoice number, highest first.
final class InvoiceTimeComparator2 implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		InvoiceInfo info1 = (InvoiceInfo) o1;
		InvoiceInfo info2 = (InvoiceInfo) o2;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long timestamp1 = sdf.parse(info1.getTk_time()).getTime();
			long timestamp2 = sdf.parse(info2.getTk_time()).getTime();
			if (timestamp1 == timestamp2) {
				// A tk_haoma that is not a plain decimal number throws NumberFormatException, and
				// the catch below does not handle it.
				timestamp1 = Long.parseLong(info1.getTk_haoma());
				timestamp2 = Long.parseLong(info2.getTk_haoma());
				return -Long.valueOf(timestamp1).compareTo(Long.valueOf(timestamp2));
			} else {
				return -Long.valueOf(timestamp1).compareTo(Long.valueOf(timestamp2));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This is reached only after a ParseException, so an unparseable time compares equal to
		// anything.
		return 0;
	}
}
