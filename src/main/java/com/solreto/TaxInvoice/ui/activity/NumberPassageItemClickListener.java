/*
 * Handles a pick in the member popup list. The chosen TaxpayerInfo is stored in activity.Info, its
 * company name is written to the label view and the popup closes. NumberPassageSubmitListener
 * refuses to submit while activity.Info is null.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.invoice.model.TaxpayerInfo;

final class NumberPassageItemClickListener implements AdapterView.OnItemClickListener
{
    NumberPassageItemClickListener(NumberPassageAllocationActivity activity,
                                   TextView input,
                                   PopupWindow popup)
    {
        super();
        this.activity = activity;
        this.labelView = input;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // The adapter item at this position must be a TaxpayerInfo, or the cast throws
        // ClassCastException.
        activity.Info = (TaxpayerInfo)parent.getItemAtPosition(position);
        labelView.setText(activity.Info.getCompanyName());
        popup.dismiss();
    }

    final NumberPassageAllocationActivity activity;
    final TextView labelView;
    final PopupWindow popup;
}
