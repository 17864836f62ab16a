/*
 * Caches the six TextViews and the allocation Button of one allocation row, plus the
 * PermissionAllocationAdapter given when getView first inflates that row.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PermissionAllocationViewHolder {
    public TextView title;
    public TextView member;
    public TextView monthMoney;
    public TextView yesMonthMoney;
    public TextView monthMoneyed;
    public TextView date;
    public Button allocationButton;
    final PermissionAllocationAdapter adapter;

    PermissionAllocationViewHolder(PermissionAllocationAdapter adapter) {
        this.adapter = adapter;
    }
}
