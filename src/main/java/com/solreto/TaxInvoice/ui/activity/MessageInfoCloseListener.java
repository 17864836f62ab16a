/*
 * Closes the message detail screen on click. Any Exception thrown by finish is swallowed silently,
 * so the click has no visible effect on failure.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MessageInfoActivity

final class MessageInfoCloseListener
	implements android.view.View.OnClickListener
{

	MessageInfoCloseListener(MessageInfoActivity messageinfoactivity)
	{
		activity = messageinfoactivity;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			activity.finish();
			return;
		}
		catch (Exception exception) { }
	}

	final MessageInfoActivity activity;
}
