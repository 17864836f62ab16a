/*
 * Caches the six TextViews and the Button of one rollback row, plus the PermissionFallbackAdapter
 * given when getView first inflates that row.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PermissionFallbackViewHolder {
    public TextView title;
    public TextView member;
    public TextView monthMoney;
    public TextView yesMonthMoney;
    public TextView monthMoneyed;
    public TextView date;
    public Button allocationButton;
    final PermissionFallbackAdapter adapter;

    PermissionFallbackViewHolder(PermissionFallbackAdapter adapter) {
        this.adapter = adapter;
    }
}
