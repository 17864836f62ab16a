/*
 * Handles a pick in a popup of TaxpayerInfo items. The chosen entry becomes the activity's
 * selectedInvoice, its company name is shown in the label, and the popup is dismissed.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.invoice.model.TaxpayerInfo;

// Referenced classes of package com.solreto.TaxInvoice.ui.activity:
//			MonthLimitMoneyActivity

final class MonthLimitObjectSelectListener
	implements android.widget.AdapterView.OnItemClickListener
{

	MonthLimitObjectSelectListener(MonthLimitMoneyActivity monthlimitmoneyactivity, TextView textview, PopupWindow popupwindow)
	{
		activity = monthlimitmoneyactivity;
		label = textview;
		popupWindow = popupwindow;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// getItemAtPosition returns whatever the adapter holds, so the popup must be backed by
		// TaxpayerInfo objects or this cast throws ClassCastException.
		activity.selectedInvoice = (TaxpayerInfo)adapterview.getItemAtPosition(i);
		label.setText(activity.selectedInvoice.getCompanyName());
		popupWindow.dismiss();
	}

	final MonthLimitMoneyActivity activity;
	final TextView label;
	final PopupWindow popupWindow;
}
