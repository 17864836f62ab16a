/*
 * Toggles the shared popupWindow under the clicked view, showing industryView backed by
 * industryAdapter, and attaches an OverrateBackSpaceTypeItemListener so that a pick fills
 * typeField. The adapter is rebound and notified on each click, so the list shows industryList's
 * current content.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

final class OverrateBackSpaceTypeDropdownListener implements View.OnClickListener
{
    OverrateBackSpaceTypeDropdownListener(OverrateBackSpaceActivity activity,
                                          EditText typeField)
    {
        super();
        this.activity = activity;
        this.typeField = typeField;
    }

    @Override
    public final void onClick(View v)
    {
        activity.industryView.setAdapter(activity.industryAdapter);
        activity.industryAdapter.notifyDataSetChanged();
        if (activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
        }
        else
        {
            activity.popupWindow.showAsDropDown(v);
        }
        activity.industryView
                .setOnItemClickListener(new OverrateBackSpaceTypeItemListener(this));
    }

    final OverrateBackSpaceActivity activity;
    final EditText typeField;
}
