/*
 * Comparing the codes as BigInteger values keeps any number of digits exact, and "9" sorts before
 * "10", which plain string comparison would reverse.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.invoice.model.TaxpayerInfo;

import java.math.BigInteger;
import java.util.Comparator;

// Orders entries by their numeric company code
final class BigIntegerComparator
	implements Comparator
{

	BigIntegerComparator()
	{
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		TaxpayerInfo taxpayerinfo1 = (TaxpayerInfo)obj;
		TaxpayerInfo taxpayerinfo = (TaxpayerInfo)obj1;
		// A code that is not a plain decimal integer makes this throw NumberFormatException, and
		// the exception propagates out of the sort.
		BigInteger biginteger = new BigInteger(taxpayerinfo1.getCode());
		BigInteger biginteger1 = new BigInteger(taxpayerinfo.getCode());
		if (biginteger.compareTo(biginteger1) > 0)
		{
			return 1;
		}
		return biginteger.compareTo(biginteger1) < 0 ? -1 : 0;
	}
}
