/*
 * Click handler that opens the popup from MonthLimitMoneyActivity.showMemberPopup for its field.
 * MonthLimitFocusListener opens the same popup when the field gains focus.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitClickListener
	implements android.view.View.OnClickListener
{

	MonthLimitClickListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext)
	{
		activity = monthlimitmoneyactivity;
		field = edittext;
	}

	@Override
	public final void onClick(View view)
	{
		MonthLimitMoneyActivity.showMemberPopup(activity, field);
	}

	final MonthLimitMoneyActivity activity;
	final EditText field;
}
