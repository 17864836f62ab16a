/*
 * Runs one login sync step for cache permissions. In the background it calls queryCachePermissions
 * with the activity's jstSession. When the status is "ok" and an array came back, it stores the
 * array through LoginReturnData.setWlfp_hcqx and replaces hcPermissionTable with one row per
 * non-null entry. onPostExecute then reports the step to LoginActivity or shows the message and
 * dismisses the progress dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.BuyerInfo;
import com.solreto.jst.model.result.QueryResult;

final class InvoiceRecordSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceRecordSyncTask(LoginActivity activity) {
        this.activity = activity;
    }

    private QueryResult syncInvoiceRecords() {
        QueryResult result = new QueryResult();
        BuyerInfo[] permissions = TaxInvoiceClient.queryCachePermissions(this.activity.jstSession, result);
        if ((TextUtils.equals("ok", result.status)) && (permissions != null)) {
            // The whole array is stored, including null entries, before any row is built.
            LoginReturnData.setWlfp_hcqx(permissions);
            ContentValues[] rows = new ContentValues[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                // A null entry is skipped, so its slot in rows stays null while the rest are
                // filled. Example: for [a, null, b], rows is [rowA, null, rowB], and all three
                // slots go to insertRows.
                if (permissions[i] == null)
                    continue;
                ContentValues row = new ContentValues();
                row.put("Kpy_bm", permissions[i].getId());
                row.put("Fpzl_dm", permissions[i].getInvoiceKind());
                row.put("Hczs", permissions[i].getInvoiceCode());
                row.put("Hcsj", permissions[i].getStartNumber());
                row.put("Yxkzje", permissions[i].getEndNumber());
                row.put("Ychxkje", permissions[i].getCount());
                row.put("Hcje", permissions[i].getUsedCount());
                row.put("Zmbm", permissions[i].getOperator());
                row.put("Qxyf", permissions[i].getCacheDate());
                row.put("Ykpzje", permissions[i].getStatus());
                row.put("Ychzje", permissions[i].getRemark());
                row.put("Dzxk", permissions[i].getCacheLimit());
                // Djxh comes from LoginReturnData.getUinfo(), which UserInfoLoginTask sets before
                // it starts this task.
                row.put("Djxh", LoginReturnData.getUinfo().getAddress());
                rows[i] = row;
            }
            try {
                // The table is cleared first, so it reflects only this sync. An exception is
                // printed, and the result is returned unchanged.
                this.activity.dbHandler.clearTable(DbConstants.hcPermissionTable);
                this.activity.dbHandler.insertRows(rows, DbConstants.hcPermissionTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return syncInvoiceRecords();
    }

    protected void onPostExecute(Object resultObject) {
        QueryResult result = (QueryResult) resultObject;
        super.onPostExecute(result);
        // Only "ok" counts toward onLoginStepFinished. Any other status shows the server message
        // and dismisses the shared progress dialog.
        if (TextUtils.equals("ok", result.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(result.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
