/*
 * Caches the three text views of an inventory details row so recycled rows skip repeated
 * findViewById lookups.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class InventoryDetailsViewHolder {
    TextView nameText;
    TextView priceText;
    TextView moneyText;
    final InventoryDetailsAdapter owner;

    InventoryDetailsViewHolder(InventoryDetailsAdapter owner) {
        this.owner = owner;
    }
}
