/*
 * Click handler that finishes the fill-tax activity it was built with, closing that screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class FillTaxCloseListener implements View.OnClickListener {

	final OverrateFillTaxActivity activity;
	FillTaxCloseListener(OverrateFillTaxActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
