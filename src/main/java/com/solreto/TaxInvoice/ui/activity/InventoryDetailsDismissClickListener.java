package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class InventoryDetailsDismissClickListener implements View.OnClickListener {

    final InventoryDetailsActivity activity;

    InventoryDetailsDismissClickListener(InventoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assumes detailDialog is set when this click arrives.
        activity.detailDialog.dismiss();
    }
}
