/*
 * Worker thread that queues message 0 for the waiting dialog. It then calls submitBackspace with
 * the item's line number, the name text, codeInput's tag and the amount text.
 */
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
        listener.activity.handler.sendEmptyMessage(0);
        OverrateBackSpaceActivity.submitBackspace(listener.activity,
            listener.item.getLineNo(),
            listener.nameInput.getText().toString(),
            listener.codeInput.getTag().toString(),
            listener.amountInput.getText().toString());
        super.run();
    }

    final OverrateBackSpaceSubmitListener listener;
}
