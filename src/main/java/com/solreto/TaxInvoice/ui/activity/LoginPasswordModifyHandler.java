/*
 * Handles the outcome of a password-change request on the Looper of the thread that created it,
 * reading the activity's request field. The progress dialog is dismissed before any code is
 * examined. Only code 0 acts on the status: "err" toasts the server message, "4" shows a
 * connection-failure string, and "ok" clears the three password fields and rewrites the saved
 * login preferences.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			LoginPasswordModifyActivity

final class LoginPasswordModifyHandler extends Handler
{

	LoginPasswordModifyHandler(LoginPasswordModifyActivity loginpasswordmodifyactivity)
	{
		super();
		activity = loginpasswordmodifyactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		try
		{
			// This runs for every message code. If progressDialog is null, the outer catch prints
			// the stack trace and super.handleMessage is skipped.
			activity.progressDialog.dismiss();
			switch (message.what)
			{
			default:
				break;

			case 0: // '\0'
				try
				{
					// A null status throws here. The inner catch logs it, the fields and
					// preferences stay unchanged, and any status other than the three listed does
					// nothing.
					if (activity.request.status.equals("err"))
					{
						// Duration 0 is Toast.LENGTH_SHORT.
						Toast.makeText(activity, activity.request.message, 0).show();
					} else
					if (activity.request.status.equals("4"))
					{
						activity.showToast(activity.getString(R.string.common_error_server_connection_failure), 0);
					} else
					if (activity.request.status.equals("ok"))
					{
						activity.newPasswordEdit.setText("");
						activity.sourcePasswordEdit.setText("");
						activity.repeatPasswordEdit.setText("");
						LoginReturnData.getUinfo().setCompanyName(activity.newPassword);
						// The stored password is cleared so the user has to log in with the new one
						SharedPreferences.Editor editor = activity.getUserPrefsEditor();
						editor.putString("userName", LoginReturnData.getUinfo().getAccount());
						editor.putString("userPwd", null);
						editor.commit();
						activity.showToast(activity.getString(R.string.alert_message_modify_password_success), 1);
					}
				}
				catch (Exception exception)
				{
					// An exception in the status branch is only logged, and control still reaches
					// super.handleMessage.
					Log.e(activity.tag, exception.getMessage(), exception);
				}
				break;
			}
			super.handleMessage(message);
			return;
		}
		catch (Exception exception1)
		{
			exception1.printStackTrace();
		}
	}

	final LoginPasswordModifyActivity activity;
}
