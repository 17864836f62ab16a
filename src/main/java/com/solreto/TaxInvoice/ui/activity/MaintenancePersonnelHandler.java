/*
 * Applies background results to the personnel maintenance screen, choosing the action by message
 * code. Code 1 raises a modal loading dialog. Codes 2 and 6 report an add or change through
 * result.status, 4 carries a fresh list in message.obj, 3 reports a plain failure, and 5 ends
 * pull-to-refresh. Messages are dropped once the activity is finishing, so no dialog or toast
 * appears on a closing window.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.solreto.cqgs.TaxInvoice.R;

import java.util.Collections;
import java.util.List;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MaintenancePersonnelActivity, BigIntegerComparator

final class MaintenancePersonnelHandler extends Handler
{

	MaintenancePersonnelHandler(MaintenancePersonnelActivity maintenancepersonnelactivity)
	{
		super();
		activity = maintenancepersonnelactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (message.what)
		{
		default:
			return;

		case 1: // '\001'
			// With cancelable set to false, the user cannot dismiss the dialog; it stays until a
			// later code of 2, 3, 4 or 6 closes it.
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt), activity.getString(R.string.common_dialog_message_loading), false, false);
			return;

		case 3: // '\003'
			// Precondition: message 1 has already set progressDialog.
			activity.progressDialog.dismiss();
			activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure), 0);
			return;

		case 2: // '\002'
			activity.progressDialog.dismiss();
			String s = activity.result.status;
			if (s.equals("ok"))
			{
				// On success, any open edit dialog is closed and the list is reloaded through
				// loadPersonnelList before the toast is shown.
				if (activity.dialog != null)
				{
					activity.dialog.getDialog().dismiss();
				}
				activity.loadPersonnelList();
				activity.showToast(activity.getString(R.string.common_error_msg_opertion_success), 1);
				return;
			}
			// The statuses "3", "err" and "4" all toast result.message. Any other status only
			// leaves the dialog dismissed.
			if (s.equals("3"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			}
			if (s.equals("err"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			}
			if (s.equals("4"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			} else
			{
				return;
			}

		case 5: // '\005'
			activity.listView.onRefreshComplete();
			return;

		case 4: // '\004'
			// The dialog is dismissed only if it exists and is showing, so this code needs no
			// preceding message 1.
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
			{
				activity.progressDialog.dismiss();
			}
			// Cleared and refilled in place because the adapter holds this same instance.
			if (message.obj != null)
			{
				activity.personnelList.clear();
				activity.personnelList.addAll((List) message.obj);
			}
			// The list is replaced before the status check, so the new contents are in place even
			// on a failure status. Only "ok" sorts the list and refreshes the adapter.
			if (activity.result.status.equals("ok"))
			{
				activity.updateCounts();
				// BigIntegerComparator casts each entry to TaxpayerInfo and parses its code, so a
				// non-numeric code makes the sort throw.
				Collections.sort(activity.personnelList, new BigIntegerComparator());
				// Setting -1 clears any selection, since the sort can move entries to different
				// positions.
				activity.adapter.setSelectedPosition(-1);
				activity.adapter.notifyDataSetChanged();
				return;
			}
			if (activity.result.status.equals("3"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			}
			if (activity.result.status.equals("err"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			}
			if (activity.result.status.equals("4"))
			{
				activity.showToast(activity.result.message, 0);
				return;
			} else
			{
				return;
			}

		case 6: // '\006'
			// Code 6 leaves the switch and runs the shared tail below, which differs from code 2
			// only in the success string it shows.
			activity.progressDialog.dismiss();
			break;
		}
		String s1 = activity.result.status;
		if (s1.equals("ok"))
		{
			if (activity.dialog != null)
			{
				activity.dialog.getDialog().dismiss();
			}
			activity.loadPersonnelList();
			activity.showToast(activity.getString(R.string.msg_personnel_manager_add_success), 1);
			return;
		}

		if (s1.equals("3"))
		{
			activity.showToast(activity.result.message, 0);
			return;
		}
		if (s1.equals("err"))
		{
			activity.showToast(activity.result.message, 0);
			return;
		}
		if (s1.equals("4"))
		{
			activity.showToast(activity.result.message, 0);
			return;
		} else
		{
			return;
		}
	}

	final MaintenancePersonnelActivity activity;
}
