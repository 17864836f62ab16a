/*
 * A plain Thread whose run calls the activity's queryInvoices, so that method runs on this thread
 * instead of the UI thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class SearchThread extends Thread {
    final SearchClickListener listener;

    SearchThread(SearchClickListener clickListener) {
        this.listener = clickListener;
    }

    public final void run() {
        this.listener.activity.queryInvoices();
    }
}
