/*
 * Fills the target field from the picked industryList entry, whose position indexes industryList
 * directly. The text comes from the invoice_zm_mc value and the tag from the invoice_zm_bm value,
 * and then the popup closes if it is showing. Each entry must be a Map with non-null values for
 * both keys, or toString throws NullPointerException.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class OverrateBackSpaceTypeItemListener implements AdapterView.OnItemClickListener
{
    OverrateBackSpaceTypeItemListener(OverrateBackSpaceTypeDropdownListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        listener.typeField.setText(
            ((Map) listener.activity.industryList.get(position))
            .get("invoice_zm_mc")
            .toString());
        listener.typeField.setTag(
            ((Map) listener.activity.industryList.get(position))
                .get("invoice_zm_bm")
                .toString());
        if (listener.activity.popupWindow.isShowing())
        {
            listener.activity.popupWindow.dismiss();
        }
    }

    final OverrateBackSpaceTypeDropdownListener listener;
}
