/*
 * Click handler that opens showIndustryPopup for its field. MonthLimitPickFocusListener opens the
 * same popup on focus, so a click and a focus gain lead to the same choice.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitPickClickListener
	implements android.view.View.OnClickListener
{

	MonthLimitPickClickListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext)
	{
		activity = monthlimitmoneyactivity;
		field = edittext;
	}

	@Override
	public final void onClick(View view)
	{
		MonthLimitMoneyActivity.showIndustryPopup(activity, field);
	}

	final MonthLimitMoneyActivity activity;
	final EditText field;
}
