/*
 * Click handler that checks a title and an amount are present, then shows a progress dialog and
 * starts the activity's ask-for thread through startAskForThread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

final class FillTaxSubmitListener implements View.OnClickListener {

	final OverrateFillTaxActivity activity;

	FillTaxSubmitListener(OverrateFillTaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// The title check uses childText's tag rather than its text; with no tag, toString
			// throws and the catch only prints the trace, so no toast appears.
			if (TextUtils.isEmpty(activity.childText.getTag().toString()) || TextUtils.isEmpty(activity.fullMoneyText.getText().toString())) {
				activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			} else {
				// Stored on the activity so OverrateFillTaxHandler can dismiss it when the result
				// arrives.
				activity.progressDialog = TaxInvoiceUtil
						.showProgressDialog(activity, false,
								activity.getString(R.string.common_wating));
				OverrateFillTaxActivity.startAskForThread(activity);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
