/*
 * Orders TaxpayerInfo objects by their code read as an arbitrary-size decimal integer, so "9"
 * sorts before "10". A non-numeric code makes BigInteger throw NumberFormatException.
 */
package com.solreto.TaxInvoice.ui.main;

import com.solreto.invoice.model.TaxpayerInfo;

import java.math.BigInteger;
import java.util.Comparator;

final class NumberStringComparator implements Comparator {

	@Override
	public final int compare(Object first, Object second) {
		TaxpayerInfo info1 = (TaxpayerInfo) first;
		TaxpayerInfo info2 = (TaxpayerInfo) second;
		BigInteger bigInteger1 = new BigInteger(info1.getCode());
		BigInteger bigInteger2 = new BigInteger(info2.getCode());
		return bigInteger1.compareTo(bigInteger2);
	}
}
