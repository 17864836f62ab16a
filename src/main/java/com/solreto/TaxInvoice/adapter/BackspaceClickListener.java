/*
 * Holds the PartyInfo of one backspace row and, on a click, hands that item to the adapter's
 * activity to open the backspace dialog.
 */
package com.solreto.TaxInvoice.adapter;

import android.view.View;

import com.solreto.invoice.model.PartyInfo;

/**
 * 回退列表项按钮事件监听器
 */
final class BackspaceClickListener implements View.OnClickListener {

     final BackspaceAdapter adapter;
    final PartyInfo item;

    BackspaceClickListener(BackspaceAdapter adapter, PartyInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The clicked view itself is ignored; only the item captured when the row was bound is
        // passed on.
        this.adapter.activity.showBackspaceDialog(item);

    }

}
