/*
 * Runs one login sync step for invoice permissions. In the background it calls
 * queryInvoicePermissions with the activity's jstSession. When the status is "ok" and an array
 * came back, it caches the array in LoginReturnData.uinfolist_kpyqx. If the array is not empty, it
 * also replaces kpyPermissionTable with one row per entry. onPostExecute then reports the step to
 * LoginActivity or shows the message and dismisses the progress dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.BankInfo;
import com.solreto.jst.model.result.QueryResult;

final class InvoiceLimitSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceLimitSyncTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private QueryResult syncInvoiceLimits() {
        QueryResult result = new QueryResult();
        BankInfo[] limits = TaxInvoiceClient.queryInvoicePermissions(this.activity.jstSession, result);
        if ((TextUtils.equals("ok", result.status)) && (limits != null)) {
            LoginReturnData.uinfolist_kpyqx = limits;
            // An empty array is still cached, but the database is not touched, so
            // kpyPermissionTable keeps the rows from the previous sync instead of being cleared.
            if (limits.length > 0) {
                ContentValues[] rows = new ContentValues[limits.length];
                for (int i = 0; i < limits.length; i++) {
                    ContentValues row = new ContentValues();
                    row.put("Fpzl_dm", limits[i].getCode());
                    row.put("Zmbm", limits[i].getName());
                    row.put("Kpje", limits[i].getTaxNo());
                    row.put("Chje", limits[i].getMaxCount());
                    row.put("Cdeje", limits[i].getStatus());
                    // Every row takes Djxh from LoginReturnData.getUinfo(), which depends on
                    // UserInfoLoginTask having set uinfo first.
                    row.put("Djxh", LoginReturnData.getUinfo().getAddress());
                    rows[i] = row;
                }
                try {
                    // The table is cleared before the insert. An exception from either call is
                    // only printed, and the step still ends with the "ok" result.
                    this.activity.dbHandler.clearTable(DbConstants.kpyPermissionTable);
                    this.activity.dbHandler.insertRows(rows, DbConstants.kpyPermissionTable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return syncInvoiceLimits();
    }

    protected void onPostExecute(Object taskResult) {
        QueryResult result = (QueryResult) taskResult;
        super.onPostExecute(result);
        // Only "ok" counts toward onLoginStepFinished. Any other status shows the message and
        // dismisses the progress dialog.
        if (TextUtils.equals("ok", result.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(result.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
