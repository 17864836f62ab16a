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
        // Each invoiceTypeItems entry must be a map with a non-null "InvoiceType"; position
        // indexes that list directly. codeField is then filled through queryInvoiceCode.
        String invoiceType = ((Map) listener.activity.invoiceTypeItems.get(position))
            .get("InvoiceType")
            .toString();
        listener.typeField.setText(invoiceType);
        listener.activity.queryInvoiceCode(invoiceType, listener.codeField);
        listener.activity.popupWindow.dismiss();
    }

    final OverrateBackSpaceDropdownListener listener;
}
