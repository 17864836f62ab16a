/*
 * Caches the title, subtitle and icon views of one row, plus the ItemListAdapter that created it.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemListViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    final ItemListAdapter host;

    ItemListViewHolder(ItemListAdapter adapter) {
        host = adapter;
    }
}
