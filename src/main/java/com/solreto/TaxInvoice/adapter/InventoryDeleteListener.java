/*
 * Remembers the position of one inventory row and asks AddInventoryActivity to remove that item
 * when the delete icon is clicked.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

final class InventoryDeleteListener implements View.OnClickListener {
     final InventoryAdapter adapter;
    final int position;

    InventoryDeleteListener(InventoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Uses the position captured when the row was last bound.
        this.adapter.activity.removeItem(position);
    }

}
