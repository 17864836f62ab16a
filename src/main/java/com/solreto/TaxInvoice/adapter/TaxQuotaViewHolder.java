/*
 * Caches the four TextViews of one quota row and the TaxQuotaAdapter passed in when getView first
 * inflates that row.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class TaxQuotaViewHolder {
    public TextView invoiceType;
    public TextView monthQuota;
    public TextView leafletsQuota;
    public TextView readQuota;
    final TaxQuotaAdapter adapter;

    TaxQuotaViewHolder(TaxQuotaAdapter adapter) {
        this.adapter = adapter;
    }
}
