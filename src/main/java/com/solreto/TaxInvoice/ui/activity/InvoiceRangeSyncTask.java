/*
 * Runs one login sync step for invoice number segments. In the background it calls
 * queryNumberSegments with the activity's jstSession. When the status is "ok" and an array came
 * back, it caches the array in LoginReturnData.uinfolist_kpyhd and replaces kpyHeadTable with one
 * row per segment. On the UI thread a success reports the step to LoginActivity. A failure shows
 * and logs the message, and a not-found message is still reported as finished.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;

final class InvoiceRangeSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceRangeSyncTask(LoginActivity activity) {
        this.activity = activity;
    }

    private QueryResult syncInvoiceRanges() {
        QueryResult result = new QueryResult();
        ProductInfo[] segments = TaxInvoiceClient.queryNumberSegments(this.activity.jstSession, result);
        // A null array with an "ok" status skips caching and the database, yet onPostExecute still
        // takes the success path.
        if ((TextUtils.equals("ok", result.status)) && (segments != null)) {
            LoginReturnData.uinfolist_kpyhd = segments;
            // rows mirrors segments one to one. Each row carries ten columns, with Id taken
            // directly from the segment.
            ContentValues[] rows = new ContentValues[segments.length];
            for (int i = 0; i < segments.length; i++) {
                ContentValues row = new ContentValues();
                row.put("Id", segments[i].getId());
                row.put("Fpzl_dm", segments[i].getUnit());
                row.put("Fp_dm", segments[i].getSpec());
                row.put("Djxh", segments[i].getStartNumber());
                row.put("Lg_uuid", segments[i].getEndNumber());
                row.put("Kpy_dm", segments[i].getAmount());
                row.put("Fpqh", segments[i].getTaxRate());
                row.put("Fpzh", segments[i].getTax());
                row.put("Zjsyh", segments[i].getRemark());
                row.put("Bjbz", segments[i].getStatus());
                rows[i] = row;
            }
            try {
                // The old segments are cleared before the new ones are inserted, and an exception
                // is printed but does not change the returned status.
                this.activity.dbHandler.clearTable(DbConstants.kpyHeadTable);
                this.activity.dbHandler.insertRows(rows, DbConstants.kpyHeadTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return syncInvoiceRanges();
    }

    protected void onPostExecute(Object resultObject) {
        QueryResult result = (QueryResult) resultObject;
        super.onPostExecute(result);
        if (TextUtils.equals("ok", result.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(result.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
        // The message is also written to the error log under the tag "Info" before the not-found
        // check below.
        Log.e("Info", result.message);
        // A not-found message still counts as finished, after the toast and the dismiss have
        // already run.
        if (result.message.contains("发票领购信息未找到"))
            LoginActivity.onLoginStepFinished(this.activity);
    }
}
