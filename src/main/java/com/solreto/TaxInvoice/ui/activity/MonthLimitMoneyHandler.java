/*
 * Turns background results of the month-limit screen into UI changes on the handler's thread. Code
 * 1 opens a modal loading dialog, and codes 2, 3 and 4 dismiss it. Codes 2 and 4 then read
 * taxClient.status: "ok" closes any open allocation dialog and either redraws both adapters (2) or
 * calls loadData (4), while "3", "err" and "4" toast taxClient.message. Code 3 shows a generic
 * failure string, and any other code is ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.solreto.cqgs.TaxInvoice.R;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitMoneyHandler extends Handler
{

	MonthLimitMoneyHandler(MonthLimitMoneyActivity monthlimitmoneyactivity)
	{
		super();
		activity = monthlimitmoneyactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 2: // '\002'
			// Precondition: message 1 has already created progressDialog.
			activity.progressDialog.dismiss();
			String s = activity.taxClient.status;
			if (s.equals("ok"))
			{
				if (activity.allocationDialog != null)
				{
					activity.allocationDialog.getDialog().dismiss();
				}
				activity.competenceAdapter.notifyDataSetChanged();
				activity.competencedAdapter.notifyDataSetChanged();
				return;
			}
			if (s.equals("3"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			}
			if (s.equals("err"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			}
			if (s.equals("4"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			} else
			{
				// Any other status leaves only the dismissed dialog and shows no message.
				return;
			}

		case 4: // '\004'
			activity.progressDialog.dismiss();
			if (activity.taxClient.status.equals("ok"))
			{
				if (activity.allocationDialog != null)
				{
					activity.allocationDialog.getDialog().dismiss();
				}
				// Code 4 calls loadData rather than only notifying the adapters.
				activity.loadData();
				return;
			}
			if (activity.taxClient.status.equals("3"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			}
			if (activity.taxClient.status.equals("err"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			}
			if (activity.taxClient.status.equals("4"))
			{
				activity.showToast(activity.taxClient.message, 0);
				return;
			} else
			{
				return;
			}

		case 1: // '\001'
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt), activity.getString(R.string.common_dialog_message_loading), false, false);
			return;

		case 3: // '\003'
			activity.progressDialog.dismiss();
			// Code 3 breaks out to the failure toast after the switch; every other code returns
			// before reaching it.
			break;
		}
		activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure), 0);
	}

	final MonthLimitMoneyActivity activity;
}
