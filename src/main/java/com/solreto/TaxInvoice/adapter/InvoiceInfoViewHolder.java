/*
 * Caches the number, time, money and state text views of one invoice row, tagged onto its recycled
 * view.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class InvoiceInfoViewHolder {
    public TextView moneyText;
    public TextView numberText;
    public TextView stateText;
    public TextView timeText;
    final InvoiceInfoAdapter owner;
    
    InvoiceInfoViewHolder(InvoiceInfoAdapter owner) {
        this.owner = owner;
    }
}
