/*
 * Closes the password-change screen when its view is clicked by finishing the activity; nothing is
 * saved or checked first.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			LoginPasswordModifyActivity

final class LoginPasswordModifyCloseListener
	implements android.view.View.OnClickListener
{

	LoginPasswordModifyCloseListener(LoginPasswordModifyActivity loginpasswordmodifyactivity)
	{
		activity = loginpasswordmodifyactivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}

	final LoginPasswordModifyActivity activity;
}
