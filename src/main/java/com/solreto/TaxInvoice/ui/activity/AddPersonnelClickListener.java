/*
 * Validates the add-personnel form on click and, when the user name and password pass every check,
 * starts an AddPersonnelThread so the add runs off the UI thread. The checks run in order and stop
 * at the first failure. Each failure shows a toast, and a failure on an empty or invalid field
 * also moves focus to that field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.cqgs.TaxInvoice.R;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MaintenancePersonnelActivity, AddPersonnelThread

final class AddPersonnelClickListener
	implements android.view.View.OnClickListener
{

	AddPersonnelClickListener(MaintenancePersonnelActivity maintenancepersonnelactivity, EditText edittext, EditText edittext1)
	{
		activity = maintenancepersonnelactivity;
		userNameInput = edittext;
		passwordInput = edittext1;
	}

	@Override
	public final void onClick(View view)
	{
		String s = userNameInput.getText().toString().trim();
		String s1 = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(s))
		{
			activity.showToast(activity.getString(R.string.alert_message_not_input_content), 0);
			userNameInput.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(s1))
		{
			passwordInput.requestFocus();
			activity.showToast(activity.getString(R.string.alert_message_not_input_content), 0);
			return;
		}
		// Length is taken from the trimmed password, so 8 to 12 characters inclusive pass; for
		// example " abcd1234 " counts as 8. hasLetterAndDigit is given the EditText itself, not
		// the trimmed string.
		if (s1.length() < 8 || s1.length() > 12 || !MaintenancePersonnelActivity.hasLetterAndDigit(passwordInput))
		{
			passwordInput.requestFocus();
			activity.showToast(activity.getString(R.string.modify_login_password_length), 0);
			return;
		}
		// The name lookup runs only after every format check passes. A match shows a fixed message
		// and leaves both fields and the focus unchanged.
		if (MaintenancePersonnelActivity.isNameExists(activity, userNameInput))
		{
			activity.showToast("\u60A8\u6DFB\u52A0\u7684\u65B0\u7528\u6237\u540D\u79F0\u5DF2\u7ECF\u5B58\u5728\uFF0C\u8BF7\u91CD\u65B0\u586B\u5199", 0);
			return;
		} else
		{
			(new AddPersonnelThread(this, s, s1)).start();
			return;
		}
	}

	final MaintenancePersonnelActivity activity;
	final EditText passwordInput;
	final EditText userNameInput;
}
