/*
 * Per-row holder kept as a view tag by InvoiceItemAdapter so a recycled row skips its findViewById
 * lookups.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

    final InvoiceIssuingActivity activity;

    TextView nameView;
    TextView moneyView;
    ImageView deleteView;

    ItemViewHolder(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }
}
