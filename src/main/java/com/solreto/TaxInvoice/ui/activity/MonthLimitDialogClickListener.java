package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitDialogClickListener
	implements android.view.View.OnClickListener
{

	/**
	 * Passes the field to showInvoiceTypePopup on every click.
	 */
	MonthLimitDialogClickListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext)
	{
		activity = monthlimitmoneyactivity;
		field = edittext;
	}

	@Override
	public final void onClick(View view)
	{
		MonthLimitMoneyActivity.showInvoiceTypePopup(activity, field);
	}

	final MonthLimitMoneyActivity activity;
	final EditText field;
}
