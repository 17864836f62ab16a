package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class InventoryDismissClickListener implements View.OnClickListener {

    final InventoryActivity activity;

    InventoryDismissClickListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assumes editDialog is set when this click arrives.
        activity.editDialog.dismiss();
    }
}
