/*
 * When an entry is picked from the add-invoice list, its extra string is copied into the current
 * invoice detail as the remark. Entries that are not IntentDataInfo are ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solreto.TaxInvoice.model.IntentDataInfo;

final class AddInvoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AddInvoiceActivity activity;

    AddInvoiceItemClickListener(AddInvoiceActivity addInvoiceActivity) {
        super();
        activity = addInvoiceActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the activity's adapter by position, not from parent, so that
        // adapter must be the one backing the clicked list.
        Object object = activity.adapter.getItem(position);
        if (object instanceof IntentDataInfo) {
            String extrastr = ((IntentDataInfo) object).getExtraString();
            activity.invoiceInfo.getDetail().setRemark(extrastr);
        }
    }
}
