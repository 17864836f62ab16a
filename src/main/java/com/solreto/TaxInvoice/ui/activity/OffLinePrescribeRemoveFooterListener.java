/*
 * Click listener that removes the activity's footer view from its list. The handler takes the same
 * step when no more records remain.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class OffLinePrescribeRemoveFooterListener implements View.OnClickListener
{
    OffLinePrescribeRemoveFooterListener(OffLinePrescribeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.listView.removeFooterView(activity.footerView);
    }

    final OffLinePrescribeActivity activity;
}
