/*
 * Validates the edit-personnel form on click and starts an EditPersonnelThread with the user name
 * and password once both pass. Each failed check shows a toast, and a failure on an empty or
 * invalid field also moves focus to that field before stopping.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.cqgs.TaxInvoice.R;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MaintenancePersonnelActivity, EditPersonnelThread

final class EditPersonnelClickListener
	implements android.view.View.OnClickListener
{

	EditPersonnelClickListener(MaintenancePersonnelActivity maintenancepersonnelactivity, EditText edittext, EditText edittext1)
	{
		activity = maintenancepersonnelactivity;
		userNameInput = edittext;
		passwordInput = edittext1;
	}

	@Override
	public final void onClick(View view)
	{
		// Unlike the add listener, these values are not trimmed, so spaces count toward the 8 to
		// 12 character password length and a name of only spaces passes the empty check. There is
		// also no existing-name check before the update.
		String s = userNameInput.getText().toString();
		String s1 = passwordInput.getText().toString();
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
		if (s1.length() < 8 || s1.length() > 12 || !MaintenancePersonnelActivity.hasLetterAndDigit(passwordInput))
		{
			passwordInput.requestFocus();
			activity.showToast(activity.getString(R.string.modify_login_password_length), 0);
			return;
		}
		(new EditPersonnelThread(this, s, s1)).start();
	}

	final MaintenancePersonnelActivity activity;
	final EditText passwordInput;
	final EditText userNameInput;
}
