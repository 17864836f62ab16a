package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class OverrateBackSpaceDropdownItemListener implements AdapterView.OnItemClickListener
{
    OverrateBackSpaceDropdownItemListener(OverrateBackSpaceDropdownListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // Each invoiceTypeList entry must be a map with a non-null "InvoiceType"; position
        // indexes that list directly. codeField is then filled through refreshIndustry.
        String invoiceType = ((Map) listener.activity.invoiceTypeList.get(position))
            .get("InvoiceType")
            .toString();
        listener.typeField.setText(invoiceType);
        OverrateBackSpaceActivity.refreshIndustry(listener.activity, invoiceType, listener.codeField);
        listener.activity.popupWindow.dismiss();
    }

    final OverrateBackSpaceDropdownListener listener;
}
