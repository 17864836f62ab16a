/*
 * Runs queryGoods away from the UI thread, then reports to InventoryActivity's handler. It posts
 * code 3 on an ok status, which reloads the goods, or code 2, which toasts the response message.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;

import com.solreto.invoice.model.InvoiceLine;

final class InventoryQueryThread extends Thread {

    final InventoryActivity activity;
    final String keyword;
    final InvoiceLine listener;

    InventoryQueryThread(InventoryActivity activity, String keyword, InvoiceLine listener) {
        this.activity = activity;
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public void run() {
        activity.queryGoods(keyword, "0", listener);
        // TextUtils.equals makes a null status count as failure.
        if (TextUtils.equals(activity.response.status, "ok")) {
            activity.handler.sendEmptyMessage(3);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
