/*
 * Caches the single content TextView of a text row and its TextListAdapter.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class TextViewHolder {
    TextView content;
    final TextListAdapter adapter;

    TextViewHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }
}
