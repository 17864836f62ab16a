/*
 * Holds the PartyInfo of one distribution row and, on a click, passes it to the adapter's activity
 * to open the distribution dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.PartyInfo;

/**
 * 待分配项按钮事件监听器
 */
final class DistributionClickListener implements View.OnClickListener {
     final DistributionAdapter adapter;
    final PartyInfo item;

    DistributionClickListener(DistributionAdapter adapter, PartyInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The view argument is unused; the item comes from the row binding that created this
        // listener.
        this.adapter.activity.showDistributionDialog(item);
    }

}
