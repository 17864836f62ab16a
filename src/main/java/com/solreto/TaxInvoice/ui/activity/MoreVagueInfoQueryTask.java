/*
 * Runs an invoice report search in the background and opens MoreVagueInfoList with the matches.
 * onPreExecute shows the progress dialog. doInBackground replaces invoiceNumbers with a new list,
 * which TaxInvoiceClient.queryInvoiceReport fills using the logged-in user and account.
 * onPostExecute closes the dialog and either starts the list screen or shows a toast.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;

final class MoreVagueInfoQueryTask extends AsyncTask {
	private final MoreVagueInfo info;

	private MoreVagueInfoQueryTask(MoreVagueInfo info) {
		this.info = info;
	}

	MoreVagueInfoQueryTask(MoreVagueInfo info, byte unused) {
		this(info);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params must be a String array with at least eleven entries, passed in order as the
		// search criteria. Fewer entries throw ArrayIndexOutOfBoundsException.
		String[] strings = (String[]) params;
		new TaxInvoiceClient();
		QueryResult result = new QueryResult();
		this.info.invoiceNumbers = new ArrayList();
		TaxInvoiceClient.queryInvoiceReport(LoginReturnData.uinfo, result, this.info.invoiceNumbers,
				LoginReturnData.uinfo.getAccount(), strings[0], strings[1], strings[2], strings[3], strings[4],
				strings[5], strings[6], strings[7], strings[8], strings[9], strings[10]);
		return result;
	}

	@Override
	protected final void onPostExecute(Object params) {
		QueryResult result = (QueryResult) params;
		super.onPostExecute(result);
		if (TextUtils.equals("ok", result.status)) {
			// An ok status with no rows shows a fixed not-found toast instead of opening an empty
			// list.
			if (this.info.invoiceNumbers.size() == 0) {
				MoreVagueInfo.dismissDialog(this.info.progressDialog);
				this.info.showToast("没有查询到发票信息", 0);
			} else {
				MoreVagueInfo.dismissDialog(this.info.progressDialog);
				Intent intent = new Intent(this.info, MoreVagueInfoList.class);
				// The whole result list travels as the "list" extra, so it must stay Serializable.
				intent.putExtra("list", (Serializable) this.info.invoiceNumbers);
				this.info.startActivity(intent);
			}
		} else {
			MoreVagueInfo.dismissDialog(this.info.progressDialog);
			this.info.showToast(result.message, 0);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		MoreVagueInfo.showDialog(this.info.progressDialog, "正在查询...");
	}
}
