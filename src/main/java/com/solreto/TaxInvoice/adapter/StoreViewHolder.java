/*
 * Caches the five TextViews of one stock row and the StoreListAdapter passed in when getView first
 * inflates that row.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class StoreViewHolder {
    public TextView title;
    public TextView code;
    public TextView startEndNumber;
    public TextView lastNumber;
    public TextView member;
    final StoreListAdapter adapter;

    StoreViewHolder(StoreListAdapter adapter) {
        this.adapter = adapter;
    }
}
