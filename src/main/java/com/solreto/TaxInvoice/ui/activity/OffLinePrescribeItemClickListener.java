/*
 * Item click listener for the offline list. onItemClick has an empty body, so tapping a row has no
 * effect, and the activity reference is held but not used.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class OffLinePrescribeItemClickListener implements AdapterView.OnItemClickListener
{
    OffLinePrescribeItemClickListener(OffLinePrescribeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {

    }

    final OffLinePrescribeActivity activity;
}
