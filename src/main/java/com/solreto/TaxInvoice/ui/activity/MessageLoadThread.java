package com.solreto.TaxInvoice.ui.activity;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MessageActivity

final class MessageLoadThread extends Thread
{

	MessageLoadThread(MessageActivity messageactivity)
	{
		super();
		activity = messageactivity;
	}

	@Override
	public final void run()
	{
		// The known IDs are read before refreshMessages. Message 0 then redraws the list and ends
		// pull-to-refresh.
		MessageActivity.loadExistingIds(activity);
		MessageActivity.refreshMessages(activity);
		activity.handler.sendEmptyMessage(0);
	}

	final MessageActivity activity;
}
