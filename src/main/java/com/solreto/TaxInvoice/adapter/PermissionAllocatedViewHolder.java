/*
 * Caches the six TextViews of one allocated-permission row along with the
 * PermissionAllocatedAdapter passed in when getView first inflates that row.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class PermissionAllocatedViewHolder {
    public TextView title;
    public TextView member;
    public TextView monthMoney;
    public TextView cacheMoneyed;
    public TextView monthMoneyed;
    public TextView date;
    final PermissionAllocatedAdapter adapter;

    PermissionAllocatedViewHolder(PermissionAllocatedAdapter adapter) {
        this.adapter = adapter;
    }
}
