package com.solreto.TaxInvoice.ui.activity;

import com.solreto.invoice.model.InvoiceSummary;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Sorts InvoiceSummary objects by id parsed as BigInteger, largest first, so ids too long for a
 * long still compare by value.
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
        // The arguments are swapped to get descending order: for ids "5" and "12", 12.compareTo(5)
        // is 1, so "5" sorts after "12".
        i = (new BigInteger(summary1.getId())).compareTo(new BigInteger(summary.getId()));
    }
    catch (Exception exception) {
        exception.printStackTrace();
        // A null or non-numeric id sorts after every numeric id; two such ids compare equal.
        i = Boolean.compare(isNumeric(summary1), isNumeric(summary));
    }
    return i;
}

/**
 * Reports whether an id parses as a BigInteger, which drives the fallback order above.
 */
private static boolean isNumeric(InvoiceSummary summary) {
    try {
        new BigInteger(summary.getId());
        return true;
    }
    catch (Exception exception) {
        return false;
    }
}
}
