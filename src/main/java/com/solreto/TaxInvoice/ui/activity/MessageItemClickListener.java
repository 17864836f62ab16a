/*
 * When a message row is tapped, rewrites that message in the local database with state "2" and the
 * current account. It then opens MessageInfoActivity, passing the title, info, time and laiyuan as
 * extras. Any exception is logged and answered with an error dialog, and if the database update
 * throws, the detail screen is not opened.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.MessageBean;
import com.solreto.TaxInvoice.util.TaxDialogUtil;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MessageActivity, MessageInfoActivity

final class MessageItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	MessageItemClickListener(MessageActivity messageactivity)
	{
		activity = messageactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		try
		{
			// This is the adapter position, not the message's database id; the id comes from
			// getM_id.
			activity.selectedMessageId = i;
			MessageBean messagebean = (MessageBean)adapterview.getItemAtPosition(activity.selectedMessageId);
			// Store the message again with state "2" so it counts as read
			ContentValues contentvalues = new ContentValues();
			Log.i("ID\u7B49\u4E8E", (new StringBuilder()).append(messagebean.getM_id()).toString());
			// Every column is written, not only the state, so the row is rewritten from the bean's
			// current values, and m_kpy_dm is set to the logged-in account.
			contentvalues.put("m_id", Integer.valueOf(messagebean.getM_id()));
			contentvalues.put("m_info", messagebean.getInfo());
			contentvalues.put("m_laiyuan", messagebean.getLaiyuan());
			contentvalues.put("m_lianjie", messagebean.getLianjie());
			contentvalues.put("m_state", "2");
			contentvalues.put("m_time", messagebean.getTime());
			contentvalues.put("m_title", messagebean.getTitle());
			contentvalues.put("m_kpy_dm", LoginReturnData.getUinfo().getAccount());
			contentvalues.put("m_leixing", messagebean.getLeixing());
			activity.dbHandler.updateMessage(contentvalues, "message", messagebean.getM_id());
			Intent intent = new Intent(activity, com.solreto.TaxInvoice.ui.activity.MessageInfoActivity.class);
			// The receiving activity must read these exact key strings, such as "tile" and
			// "toForm", so they must not be renamed on one side only.
			intent.putExtra("tile", messagebean.getTitle());
			intent.putExtra("content", messagebean.getInfo());
			intent.putExtra("time", messagebean.getTime());
			intent.putExtra("toForm", messagebean.getLaiyuan());
			// Request code 0 is what MessageActivity's onActivityResult receives when the detail
			// screen returns.
			activity.startActivityForResult(intent, 0);
			return;
		}
		catch (Exception exception)
		{
			Log.e(activity.logTag, exception.getMessage(), exception);
		}
		// Reached only after a caught exception; the successful path returns above.
		TaxDialogUtil.showExceptionDialog(activity, "\u67E5\u8BE2\u6D88\u606F\u660E\u7EC6\u5F02\u5E38.");
	}

	final MessageActivity activity;
}
