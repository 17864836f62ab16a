package com.solreto.TaxInvoice.ui.activity;

final class OverrateBackSpaceLoadThread extends Thread
{
    OverrateBackSpaceLoadThread(OverrateBackSpaceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // loadOverrateRecords runs on this worker thread; no waiting message is sent first.
        OverrateBackSpaceActivity.loadOverrateRecords(activity);
    }

    final OverrateBackSpaceActivity activity;
}
