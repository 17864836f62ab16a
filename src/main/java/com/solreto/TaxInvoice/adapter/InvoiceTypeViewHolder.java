/*
 * Caches the single text view of an invoice type row for recycling.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class InvoiceTypeViewHolder {
	TextView textView;
	final InvoiceTypeAdapter owner;

	InvoiceTypeViewHolder(InvoiceTypeAdapter owner) {
		this.owner = owner;
	}
}
