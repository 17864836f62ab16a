package com.solreto.TaxInvoice.ui.activity;

final class OverrateBackSpaceSubmitThread extends Thread
{
    OverrateBackSpaceSubmitThread(OverrateBackSpaceSubmitListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Message 0 queues the waiting dialog first; the views are then read from this worker
        // thread, not the main one.
        listener.activity.handler.sendEmptyMessage(0);
        listener.activity.submitOverrate(
            listener.item.getCode(),
            listener.nameInput.getText().toString(),
            listener.codeInput.getTag().toString(),
            listener.amountInput.getText().toString());
        super.run();
    }

    final OverrateBackSpaceSubmitListener listener;
}
