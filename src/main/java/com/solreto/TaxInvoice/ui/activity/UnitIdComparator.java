package com.solreto.TaxInvoice.ui.activity;

import com.solreto.invoice.model.InvoiceSummary;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Sorts InvoiceSummary by id read as a BigInteger, largest first. Ids longer than a long still
 * compare, and "100" sorts before "99".
 */
final class UnitIdComparator implements Comparator {

UnitIdComparator() {
}

@Override
public final int compare(Object obj, Object obj1) {
    InvoiceSummary summary = (InvoiceSummary)obj;
    InvoiceSummary summary1 = (InvoiceSummary)obj1;
    int i;
    try {
        i = (new BigInteger(summary1.getId())).compareTo(new BigInteger(summary.getId()));
    }
    catch (Exception exception) {
        exception.printStackTrace();
        // A null or non-numeric id returns 1, which places the first argument after the second.
        i = 1;
    }
    return i;
}
}
