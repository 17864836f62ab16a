/*
 * Click listener that starts a list refresh by calling the activity's onRefresh.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class OffLinePrescribeRefreshListener implements View.OnClickListener
{
    OffLinePrescribeRefreshListener(OffLinePrescribeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onRefresh();
    }

    final OffLinePrescribeActivity activity;
}
