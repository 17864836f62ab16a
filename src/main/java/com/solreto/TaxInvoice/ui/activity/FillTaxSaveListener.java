/*
 * Click handler that checks a title and an amount are present, then shows a progress dialog and
 * starts the activity's calculation thread through startCalculateThread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

final class FillTaxSaveListener implements View.OnClickListener{
	final OverrateFillTaxActivity activity;
	FillTaxSaveListener(OverrateFillTaxActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
    		// The title is read from childText's tag, not its text; if no tag is set, toString
    		// throws and the catch below only prints the trace.
    		if (TextUtils.isEmpty(activity.childText.getTag().toString()) || TextUtils.isEmpty(activity.fullMoneyText.getText().toString())) {
				activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			} else {
				// The dialog is kept on the activity so the handler can dismiss it when the worker
				// reports back.
				activity.progressDialog = TaxInvoiceUtil
						.showProgressDialog(activity, false,
								activity.getString(R.string.common_wating));
				OverrateFillTaxActivity.startCalculateThread(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
