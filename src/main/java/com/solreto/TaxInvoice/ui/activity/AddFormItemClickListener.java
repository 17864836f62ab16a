/*
 * Fills the add-form inputs from a tapped suggestion. The tapped adapter item carries, in its
 * extra int, an index into the activity's remoteItems list. Four fields of that InvoiceLine are
 * then copied into four text inputs.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.invoice.model.InvoiceLine;

final class AddFormItemClickListener implements android.widget.AdapterView.OnItemClickListener {

AddFormItemClickListener(AddFormActivity addformactivity) {
    activity = addformactivity;
}

@Override
public final  void onItemClick(AdapterView adapterview, View view, int i, long l) {
    if (activity.suggestAdapter != null) {
        Object obj = activity.suggestAdapter.getItem(i);
        // Entries that are not IntentDataInfo are ignored, so tapping them changes no input.
        if (obj instanceof IntentDataInfo) {
            // The list position is overwritten here; from now on i is the index into remoteItems,
            // not the row that was tapped.
            i = ((IntentDataInfo)obj).getExtraInt();
            obj = (InvoiceLine)activity.remoteItems.get(i);
            activity.productTypeInput.setText(((InvoiceLine) (obj)).getInvoiceNumber());
            activity.productUnitInput.setText(((InvoiceLine) (obj)).getSequenceNo());
            activity.productPriceInput.setText(((InvoiceLine) (obj)).getAmount());
            activity.productDiscountInput.setText(((InvoiceLine) (obj)).getQuantity());
        }
    }
}

final AddFormActivity activity;
}
