package com.solreto.TaxInvoice.ui.activity;

final class NumberPassageLoadThread extends Thread
{
    NumberPassageLoadThread(NumberPassageAllocationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // The loading dialog is queued first; own numbers then load before other numbers.
        activity.handler.sendEmptyMessage(1);
        NumberPassageAllocationActivity.loadAllocations(activity);
        NumberPassageAllocationActivity.loadMembers(activity);

    }

    final NumberPassageAllocationActivity activity;
}
