/*
 * Opens the allocation dialog for a tapped row: the seller is looked up by the stored position
 * when the click happens, not when the row was bound, then passed to showAllocationDialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.SellerInfo;

final class PermissionAllocationClickListener implements
View.OnClickListener {
    final PermissionAllocationAdapter adapter;
    final int position;

    PermissionAllocationClickListener(PermissionAllocationAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SellerInfo seller = (SellerInfo) this.adapter.getItem(this.position);
        adapter.activity.showAllocationDialog(seller);
    }
}
