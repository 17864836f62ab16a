/*
 * Opens the showMemberPopup popup for its field whenever the field gains focus, giving the same
 * choice as MonthLimitClickListener. A false flag, meaning focus was lost, does nothing.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitFocusListener
	implements android.view.View.OnFocusChangeListener
{

	MonthLimitFocusListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext)
	{
		activity = monthlimitmoneyactivity;
		field = edittext;
	}

	@Override
	public final void onFocusChange(View view, boolean flag)
	{
		if (flag)
		{
			MonthLimitMoneyActivity.showMemberPopup(activity, field);
		}
	}

	final MonthLimitMoneyActivity activity;
	final EditText field;
}
