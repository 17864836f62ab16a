/*
 * Handles a pick in the taxpayer popup. It stores the chosen TaxpayerInfo on the activity, shows
 * its company name in the field the listener was built for, and closes the popup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.invoice.model.TaxpayerInfo;

final class MaintenanceItemClickListener implements AdapterView.OnItemClickListener {
    final TextView view;
	final PermissionsMaintenanceActivity activity;
    final PopupWindow pop;

	MaintenanceItemClickListener(final PermissionsMaintenanceActivity activity, final TextView v, final PopupWindow pop) {
		super();
		this.activity = activity;
		this.view = v;
		this.pop = pop;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		//选中纳税人
        activity.member = (TaxpayerInfo) parent.getItemAtPosition(position);
        view.setText(activity.member.getCompanyName());
        pop.dismiss();
	}
}
