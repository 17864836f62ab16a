/*
 * Worker thread that first queues message 1, the loading dialog, on the activity's handler. It
 * then runs fallbackRange off the UI thread for the validated start and end numbers and the
 * listener's range.
 */
package com.solreto.TaxInvoice.ui.activity;

final class NumberFallbackAllocateThread extends Thread
{
    NumberFallbackAllocateThread(NumberFallbackRangeListener listener, String start, String end)
    {
        super();
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.activity.handler.sendEmptyMessage(1);
        NumberFallbackActivity.fallbackRange(listener.activity, start, end, listener.range);
        super.run();
    }

    final NumberFallbackRangeListener listener;
    final String start,end;
}
