/*
 * Toggles the activity's shared popupWindow as a drop-down under the clicked view, showing
 * invoiceTypeView backed by webAdapter. It installs an OverrateBackSpaceDropdownItemListener,
 * which writes the picked invoice type into typeField and updates codeField.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

final class OverrateBackSpaceDropdownListener implements View.OnClickListener
{
    OverrateBackSpaceDropdownListener(OverrateBackSpaceActivity activity,
                                      EditText typeField,
                                      EditText codeField)
    {
        super();
        this.activity = activity;
        this.typeField = typeField;
        this.codeField = codeField;
    }

    @Override
    public final void onClick(View v)
    {
        activity.invoiceTypeView.setAdapter(activity.webAdapter);
        activity.webAdapter.notifyDataSetChanged();
        if (activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
        }
        else
        {
            activity.popupWindow.showAsDropDown(v);
        }
        // A new item listener is attached on each click and replaces the previous one. It is set
        // even when this click closed the popup.
        activity.invoiceTypeView
                .setOnItemClickListener(new OverrateBackSpaceDropdownItemListener(this));
    }

    final OverrateBackSpaceActivity activity;
    final EditText typeField,codeField;
}
