/*
 * Background thread that sends the chosen title code and amount with the logged-in account through
 * submitBsmxRecord, then posts the filled QueryResult to the activity's handler as message 1; an
 * exception is posted as message -1 carrying its message text.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

final class FillTaxSubmitThread extends Thread {

	final OverrateFillTaxActivity activity;
    /**
     * 构造方法
     */
    FillTaxSubmitThread(OverrateFillTaxActivity activity){
    	this.activity = activity;
    }

	@Override
	public void run() {
		super.run();
		// A fresh result object replaces any earlier one on the activity each run, and the client
		// call fills it in place.
		activity.jstResult = new QueryResult();
		try {
			if (TextUtils.isEmpty(activity.childText.getTag().toString()) || TextUtils.isEmpty(activity.fullMoneyText.getText().toString())) {
				activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			} else {
				TaxInvoiceClient.submitBsmxRecord(LoginReturnData.uinfo,
						activity.jstResult, LoginReturnData.uinfo.getAccount(), activity.childText.getTag().toString(), activity.fullMoneyText.getText().toString());
				OverrateFillTaxActivity.sendHandlerMessage(activity.handler, 1,
						0, activity.jstResult);
			}
		} catch (Exception e) {
			OverrateFillTaxActivity.sendHandlerMessage(activity.handler,
					-1, 0, e.getMessage());
		}
		return;
	}
}
