/*
 * Handles a pick in a popup list whose items are maps. The chosen map becomes the activity's
 * selectedParams, its "invoice_zm_mc" value is shown in the text field, and the popup closes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.Map;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitMapSelectListener
	implements android.widget.AdapterView.OnItemClickListener
{

	MonthLimitMapSelectListener(MonthLimitMoneyActivity monthlimitmoneyactivity, EditText edittext, PopupWindow popupwindow)
	{
		activity = monthlimitmoneyactivity;
		textField = edittext;
		popupWindow = popupwindow;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.selectedParams = (Map)adapterview.getItemAtPosition(i);
		// A map without that key makes get return null, so toString throws and the popup stays
		// open, although selectedParams is already set.
		textField.setText(activity.selectedParams.get("invoice_zm_mc").toString());
		popupWindow.dismiss();
	}

	final MonthLimitMoneyActivity activity;
	final PopupWindow popupWindow;
	final EditText textField;
}
