/*
 * Worker thread that queues loading message 1 and then runs allocateNumberPassage with the
 * listener's activity and range and the validated start and end numbers.
 */
package com.solreto.TaxInvoice.ui.activity;

final class NumberPassageSubmitThread extends Thread
{
    NumberPassageSubmitThread(NumberPassageSubmitListener listener, String start, String end)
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
        NumberPassageAllocationActivity.allocateNumberPassage(listener.activity, start, end, listener.range);
        super.run();
    }

    final NumberPassageSubmitListener listener;
    final String start,end;
}
