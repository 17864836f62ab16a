/*
 * Runs one login sync step. In the background it queries industries through TaxInvoiceClient using
 * the activity's jstSession. On an "ok" status it caches the array in
 * LoginReturnData.uinfolist_pmxx and rewrites itemInfoTable with one row per item. The QueryResult
 * then reaches onPostExecute on the UI thread, which either reports the step to LoginActivity or
 * shows the message and dismisses the progress dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.jst.model.result.QueryResult;

final class GoodsItemSyncTask extends AsyncTask {
    final LoginActivity activity;

    GoodsItemSyncTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private QueryResult syncGoodsItems() {
        QueryResult result = new QueryResult();
        // queryIndustries fills result's status and message as a side effect, and the returned
        // array is used only when the status is "ok".
        ClientInfo[] items = TaxInvoiceClient.queryIndustries(this.activity.jstSession, result);
        if (TextUtils.equals("ok", result.status)) {
            LoginReturnData.uinfolist_pmxx = items;
            ContentValues[] rows = new ContentValues[items.length];
            // Each ClientInfo becomes one ContentValues row under the column names below, so rows
            // has exactly items.length entries.
            for (int i = 0; i < items.length; i++) {
                ContentValues row = new ContentValues();
                row.put("Zmbm", items[i].getCode());
                row.put("Pmbm", items[i].getName());
                row.put("Fpzl_dm", items[i].getTaxNo());
                row.put("Djxh", items[i].getTaxRate());
                row.put("Pm_mc", items[i].getBank());
                row.put("Hy_dm", items[i].getPinyin());
                row.put("Hy_mc", items[i].getRemark());
                rows[i] = row;
            }
            try {
                // Clearing comes first, so the table holds only this sync's items. An exception
                // from either call is swallowed, and the result still carries "ok" to
                // onPostExecute.
                this.activity.dbHandler.clearTable(DbConstants.itemInfoTable);
                this.activity.dbHandler.insertRows(rows, DbConstants.itemInfoTable);
            } catch (Exception e) {
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return syncGoodsItems();
    }

    protected void onPostExecute(Object taskResult) {
        QueryResult result = (QueryResult) taskResult;
        super.onPostExecute(result);
        // On success this counts toward onLoginStepFinished. On failure the message is shown and
        // the progress dialog is dismissed.
        if (TextUtils.equals("ok", result.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(result.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
