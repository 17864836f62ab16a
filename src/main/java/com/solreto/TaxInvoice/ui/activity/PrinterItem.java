/*
 * Holds one printer row's name and the drawable used as that row's radio button image.
 */
package com.solreto.TaxInvoice.ui.activity;

final class PrinterItem {
	
PrinterItem(ChoosePrinterActivity choiceprinteractivity) {
    activity = choiceprinteractivity;
}

int drawableRes;
String name;
final ChoosePrinterActivity activity;
}
