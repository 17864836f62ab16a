/*
 * Holds the single TextView of one IntentDataAdapter row for reuse through the view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class IntentDataViewHolder {
    // 纯文本
    TextView textView;
     final IntentDataAdapter adapter;

    IntentDataViewHolder(IntentDataAdapter adapter) {
        this.adapter = adapter;
    }
}
