/*
 * Runs a background request for the logged-in user's number segments and caches the result, then
 * reports the outcome on the UI thread. doInBackground calls fetchAndSaveUinfo. When the status is
 * "ok", that method replaces LoginReturnData.uinfolist_kpyhd and rewrites kpyHeadTable.
 * onPostExecute closes the activity's progress dialog. On "ok" it shows a toast and finishes the
 * activity; otherwise it shows the server message.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;

final class VoidInvoiceTask extends AsyncTask {
	final BlankContinuousInvalid activity;

	VoidInvoiceTask(BlankContinuousInvalid activity) {
		this.activity = activity;
	}

	private QueryResult fetchAndSaveUinfo() {
		QueryResult result = new QueryResult();
		ProductInfo[] uinfos = new TaxInvoiceClient().queryNumberSegments(
				LoginReturnData.getUinfo(), result);
		// Nothing is cached unless the status is "ok" and the array is non-null, so a failed
		// request leaves the earlier list and table untouched.
		if (TextUtils.equals("ok", result.status) && uinfos != null) {
			LoginReturnData.uinfolist_kpyhd = uinfos;

			// Each ProductInfo becomes one ContentValues row, stored under the table's column
			// names as they stand.
			ContentValues[] values = new ContentValues[uinfos.length];
			for (int i = 0; i < uinfos.length; i++) {
				ContentValues value = new ContentValues();
				value.put("Id", uinfos[i].getId());
				value.put("Fpzl_dm", uinfos[i].getUnit());
				value.put("Fp_dm", uinfos[i].getSpec());
				value.put("Djxh", uinfos[i].getStartNumber());
				value.put("Lg_uuid", uinfos[i].getEndNumber());
				value.put("Kpy_dm", uinfos[i].getAmount());
				value.put("Fpqh", uinfos[i].getTaxRate());
				value.put("Fpzh", uinfos[i].getTax());
				value.put("Zjsyh", uinfos[i].getRemark());
				value.put("Bjbz", uinfos[i].getStatus());

				values[i] = value;
			}

			// The table is cleared before the insert, so it holds only the latest segments; a
			// database error is only printed, and the result still reports "ok".
			try {
				activity.dbHandler
						.clearTableQuietly(DbConstants.kpyHeadTable);
				activity.dbHandler.insertRows(values, DbConstants.kpyHeadTable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchAndSaveUinfo();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// The cast holds because doInBackground always returns the QueryResult from
		// fetchAndSaveUinfo.
		QueryResult result = (QueryResult) obj;
		super.onPostExecute(result);

		BlankContinuousInvalid.dismissDialog(activity.progressDialog);
		if (TextUtils.equals("ok", result.status)) {
			activity.showToast("作废成功", Toast.LENGTH_LONG);
			activity.finish();
		} else {
			activity.showToast(result.message, Toast.LENGTH_SHORT);
		}
	}
}
