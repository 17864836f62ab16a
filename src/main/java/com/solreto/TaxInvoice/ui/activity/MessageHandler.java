/*
 * Updates the message list on the handler's thread. Code 0 redraws the list and ends
 * pull-to-refresh, 1 only redraws it, and 3 toasts the text of message.obj. Other codes and a null
 * obj are ignored, and any exception is printed rather than rethrown.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MessageActivity

final class MessageHandler extends Handler
{

	MessageHandler(MessageActivity messageactivity)
	{
		super();
		activity = messageactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		try
		{
			switch (message.what)
			{
			default:
				return;

			case 0: // '\0'
				activity.adapter.notifyDataSetChanged();
				activity.refreshView.onRefreshComplete();
				return;

			case 1: // '\001'
				activity.adapter.notifyDataSetChanged();
				return;

			case 3: // '\003'
				if (message.obj != null)
				{
					String s = String.valueOf(message.obj);
					activity.showToast(s, 0);
					return;
				}
				break;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	final MessageActivity activity;
}
