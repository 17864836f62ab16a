/*
 * Click listener that closes the offline-prescribe screen by calling finish on its activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class OffLinePrescribeCloseListener implements View.OnClickListener
{
    OffLinePrescribeCloseListener(OffLinePrescribeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }

    final OffLinePrescribeActivity activity;
}
