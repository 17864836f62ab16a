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
        // The loading dialog is queued first; the members then load before the numbers, because
        // loadAllocations reports 2 and the handler reads response.
        activity.handler.sendEmptyMessage(1);
        NumberPassageAllocationActivity.loadMembers(activity);
        NumberPassageAllocationActivity.loadAllocations(activity);

    }

    final NumberPassageAllocationActivity activity;
}
