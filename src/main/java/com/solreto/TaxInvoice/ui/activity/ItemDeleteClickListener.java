/*
 * Delete-icon listener for one adapter row. It holds the position it was bound with and passes
 * that position to the adapter's deleteListener, doing nothing while that listener is null.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class ItemDeleteClickListener implements View.OnClickListener {
    final InvoiceItemAdapter adapter;

    final int position;

    ItemDeleteClickListener(InvoiceItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.deleteListener != null)
            adapter.deleteListener.onItemDelete(position);
    }
}
