/*
 * Caches one printer row's radio button and name view, so getView can skip repeated findViewById
 * lookups.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.widget.RadioButton;
import android.widget.TextView;

final class PrinterViewHolder {
	
PrinterViewHolder(ChoosePrinterActivity choiceprinteractivity) {
    activity = choiceprinteractivity;
}

public RadioButton checkBox;
public TextView nameView;
final ChoosePrinterActivity activity;
}
