/*
 * Validates the three password fields of the change-password screen. When they pass, it shows a
 * loading dialog and starts LoginPasswordModifyThread to submit the change. The entered values are
 * copied into the activity's fields first, because LoginPasswordModifyHandler later reads
 * newPassword from there.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			LoginPasswordModifyActivity, LoginPasswordModifyThread

final class LoginPasswordModifySubmitListener
	implements android.view.View.OnClickListener
{

	LoginPasswordModifySubmitListener(LoginPasswordModifyActivity loginpasswordmodifyactivity)
	{
		activity = loginpasswordmodifyactivity;
	}

	@Override
	public final void onClick(View view)
	{
		try
		{
			activity.sourcePassword = activity.sourcePasswordEdit.getText().toString();
			activity.newPassword = activity.newPasswordEdit.getText().toString();
			activity.repeatPassword = activity.repeatPasswordEdit.getText().toString();
			// Values are not trimmed, so a field holding only spaces counts as filled.
			if (activity.sourcePassword.equals("") || activity.newPassword.equals("") || activity.repeatPassword.equals(""))
			{
				activity.showToast(activity.getString(R.string.alert_message_not_input_content), 0);
				return;
			}
			// The new password must be 8 to 12 characters inclusive and must also pass
			// hasLetter. For example, 7 or 13 characters are refused.
			if (activity.newPassword.length() < 8 || activity.newPassword.length() > 12 || !LoginPasswordModifyActivity.hasLetter(activity.newPasswordEdit))
			{
				activity.showToast(activity.getString(R.string.modify_login_password_length), 0);
				return;
			}
			// Only the new and repeated values are compared here; the current password is checked
			// only for being non-empty.
			if (activity.newPassword.equals(activity.repeatPassword))
			{
				// A new ProgressDialog is created for each submit, and LoginPasswordModifyHandler
				// dismisses it when the result message arrives.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(activity.getString(R.string.common_dialog_message_loading));
				activity.progressDialog.show();
				(new LoginPasswordModifyThread(this)).start();
				return;
			} else
			{
				activity.showToast(activity.getString(R.string.alert_message_password_no_consistency), 0);
				return;
			}
		}
		catch (Exception exception)
		{
			Log.e(activity.tag, exception.getMessage(), exception);
		}
		// Reached only after a caught exception, because every other path returns first; the error
		// is logged and then this dialog shows a fixed message.
		TaxDialogUtil.showExceptionDialog(activity, "\u4FEE\u6539\u767B\u5F55\u5BC6\u7801\u51FA\u9519");
	}

	final LoginPasswordModifyActivity activity;
}
