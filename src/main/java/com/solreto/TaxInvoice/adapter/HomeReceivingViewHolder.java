/*
 * Caches the four TextViews of a receiving row so getView finds them once per inflated view, not
 * on every bind.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class HomeReceivingViewHolder {
    public TextView code;
    public TextView start;
    public TextView end;
    public TextView number;

    final HomeReceivingAdapter adapter;

    HomeReceivingViewHolder(HomeReceivingAdapter adapter) {
        this.adapter = adapter;
    }
}
