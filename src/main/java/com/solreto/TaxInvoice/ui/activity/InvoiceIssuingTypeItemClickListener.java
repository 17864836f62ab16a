/*
 * Applies an industry choice from the popup list. Choosing a different industry empties the
 * product entries, while reselecting the current one keeps them.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class InvoiceIssuingTypeItemClickListener implements AdapterView.OnItemClickListener {

    final InvoiceIssuingActivity activity;

    InvoiceIssuingTypeItemClickListener(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares the row's "hymc" value with the field text. On a change, the list is cleared
        // and the adapter notified before the new text is set and the sum refreshed, so the sum
        // reflects the emptied list.
        if (!TextUtils.equals(activity.industryEdit.getText().toString(), ((Map) activity.industryList.get(position)).get("hymc").toString())) {
            activity.productEntries.clear();
            activity.productAdapter.notifyDataSetChanged();
            activity.industryEdit.setText(((Map) activity.industryList.get(position)).get("hymc").toString());
            activity.refreshSumText();
        }
        // The popup closes in both cases.
        if (activity.popupWindow.isShowing()) activity.popupWindow.dismiss();
    }
}
