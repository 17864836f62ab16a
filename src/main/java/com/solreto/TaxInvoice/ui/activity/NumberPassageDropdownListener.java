/*
 * Click listener that opens the member popup by passing the activity and the target TextView to
 * showMemberPopup. The clicked view itself is not used.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.TextView;

final class NumberPassageDropdownListener implements View.OnClickListener
{
    NumberPassageDropdownListener(NumberPassageAllocationActivity activity,
                                  TextView input)
    {
        super();
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(View v)
    {
        NumberPassageAllocationActivity.showMemberPopup(activity, input);
    }

    final NumberPassageAllocationActivity activity;
    final TextView input;
}
