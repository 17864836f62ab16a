/*
 * Looks up one invoice's details in the background and opens InvoiceDetails with them.
 * onPreExecute shows the list's progress dialog. doInBackground gives MoreVagueInfoList a fresh
 * InvoiceHeader and ArrayList, which TaxInvoiceClient.queryInvoiceDetail fills. onPostExecute then
 * either starts InvoiceDetails with those objects and the current recordType or shows a toast, and
 * it closes the dialog in every branch.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;

final class MoreVagueInfoListQueryTask extends AsyncTask {
	private final MoreVagueInfoList list;

	private MoreVagueInfoListQueryTask(MoreVagueInfoList list) {
		this.list = list;
	}

	/**
	 * The byte argument is ignored, and only this constructor is reachable from other classes.
	 */
	MoreVagueInfoListQueryTask(MoreVagueInfoList list, byte unused) {
		this(list);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params must be a String array holding the tk_daima and tk_haoma values from the button
		// listeners. The third query argument is fixed to "1".
		String[] strings = (String[]) params;
		new TaxInvoiceClient();
		QueryResult result = new QueryResult();
		this.list.detailService = new InvoiceHeader();
		this.list.detailList = new ArrayList();
		TaxInvoiceClient.queryInvoiceDetail(LoginReturnData.uinfo, result, strings[0], strings[1], "1",
				this.list.detailService, this.list.detailList);
		return result;
	}

	@Override
	protected final void onPostExecute(Object params) {
		QueryResult result = (QueryResult) params;
		super.onPostExecute(result);
		if (TextUtils.equals("ok", result.status)) {
			if (this.list.detailList.size() == 0 && this.list.detailService == null) {
				MoreVagueInfoList.dismissDialog(this.list.progressDialog);
				this.list.showToast("没有查询到发票信息", 0);
			} else {
				Intent intent = new Intent(this.list, InvoiceDetails.class);
				intent.putExtra("data", this.list.detailService);
				intent.putExtra("list", (Serializable) this.list.detailList);
				// recordType is read only now, after the query, so a different button clicked
				// meanwhile would change the screen's mode.
				intent.putExtra("ACTIVITY_TYPE", this.list.recordType);
				this.list.startActivity(intent);
				MoreVagueInfoList.dismissDialog(this.list.progressDialog);
			}
		} else {
			MoreVagueInfoList.dismissDialog(this.list.progressDialog);
			this.list.showToast(result.message, 0);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		MoreVagueInfoList.showDialog(this.list.progressDialog, "正在查询...");
	}
}
