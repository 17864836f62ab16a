/*
 * Background loader that queues the loading-dialog message 1 and then calls loadNumberSegments for
 * the activity on this worker thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class NumberFallbackLoadThread extends Thread
{
    NumberFallbackLoadThread(NumberFallbackActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.handler.sendEmptyMessage(1);
        NumberFallbackActivity.loadNumberSegments(activity);
    }

    final NumberFallbackActivity activity;
}
