/*
 * Closes the message list screen by finishing MessageActivity when the view it is attached to is
 * clicked.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MessageActivity

final class MessageCloseListener
	implements android.view.View.OnClickListener
{

	MessageCloseListener(MessageActivity messageactivity)
	{
		activity = messageactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}

	final MessageActivity activity;
}
