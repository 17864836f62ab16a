/*
 * When the view it is attached to is clicked, finishes the InvoiceSearchMoreActivity, closing that
 * screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final InvoiceSearchMoreActivity activity;

    CloseClickListener(InvoiceSearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
