/*
 * Opens showIndustryPopup for its field when the field gains focus, matching
 * MonthLimitPickClickListener's click. A false flag, meaning focus was lost, does nothing.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitPickFocusListener
	implements android.view.View.OnFocusChangeListener
{

	MonthLimitPickFocusListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext)
	{
		activity = monthlimitmoneyactivity;
		field = edittext;
	}

	@Override
	public final void onFocusChange(View view, boolean flag)
	{
		if (flag)
		{
			MonthLimitMoneyActivity.showIndustryPopup(activity, field);
		}
	}

	final MonthLimitMoneyActivity activity;
	final EditText field;
}
