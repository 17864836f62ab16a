/*
 * Handles a pick in a popup of string items. The raw string is kept in the activity's
 * selectedName, the field shows the name TaxInvoiceUtil.getInvoiceTypeName returns for that
 * string, and the popup closes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitStringSelectListener
	implements android.widget.AdapterView.OnItemClickListener
{

	MonthLimitStringSelectListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext, PopupWindow popupwindow)
	{
		activity = monthlimitmoneyactivity;
		textField = edittext;
		popupWindow = popupwindow;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// selectedName holds the item exactly as the adapter supplies it, not the display text, so
		// code reading it later gets the raw value.
		activity.selectedName = (String)adapterview.getItemAtPosition(i);
		textField.setText(TaxInvoiceUtil.getInvoiceTypeName(activity.selectedName));
		popupWindow.dismiss();
	}

	final MonthLimitMoneyActivity activity;
	final PopupWindow popupWindow;
	final EditText textField;
}
