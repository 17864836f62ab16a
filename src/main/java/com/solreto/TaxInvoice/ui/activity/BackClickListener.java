/*
 * When the attached view is clicked, finishes the InvoiceRedActivity, closing the red-invoice
 * screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final InvoiceRedActivity activity;

    BackClickListener(InvoiceRedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
