/*
 * Fills the invoice code field from the tapped popup row's "fpdm" entry, then closes the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class InvoiceIssuingCodeItemClickListener implements AdapterView.OnItemClickListener {

    final InvoiceIssuingActivity activity;

    InvoiceIssuingCodeItemClickListener(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes invoiceCodeList directly, so the popup adapter must show that list in
        // the same order.
        activity.invoiceCodeEdit.setText(((Map) activity.invoiceCodeList.get(position)).get("fpdm").toString());
        if (activity.popupWindow.isShowing()) activity.popupWindow.dismiss();
    }
}
