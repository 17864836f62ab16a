/*
 * Click handler that asks the fill-tax activity to reload its data through loadData; any exception
 * thrown is caught and only its stack trace printed.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class FillTaxActionListener implements View.OnClickListener {

	final OverrateFillTaxActivity activity;
	
	FillTaxActionListener(OverrateFillTaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
}
