/*
 * Background thread that sets a fresh QueryResult and client on the activity, calls
 * submitBsmxReport with the logged-in account, the title tag and the amount text, then posts the
 * filled result to the handler as message 1.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

final class QueryInvoiceThread extends Thread {

	final OverrateFillTaxActivity activity;
	QueryInvoiceThread(OverrateFillTaxActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void run() {
		super.run();
		activity.jstResult = new QueryResult();
		activity.jstService = new TaxInvoiceClient();
		try {
			TaxInvoiceClient
					.submitBsmxReport(LoginReturnData.uinfo, activity.jstResult,
							LoginReturnData.uinfo.getAccount(), activity.childText.getTag().toString(), activity.fullMoneyText.getText().toString());
			OverrateFillTaxActivity.sendHandlerMessage(activity.handler, 1,
					0, activity.jstResult);
		} catch (Exception e) {
		}
		return;
	}
}
