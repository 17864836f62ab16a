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

/**
 * Fetches invoicing limits, stores them in LoginReturnData.uinfolist_kpyqx and replaces the rows
 * of kpyPermissionTable.
 */
final class InvoiceLimitSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceLimitSyncTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult syncInvoiceLimits() {
        QueryResult localQueryResult = new QueryResult();
        BankInfo[] arrayOfBankInfo = TaxInvoiceClient.queryInvoicePermissions(this.activity.jstSession, localQueryResult);
        if ((TextUtils.equals("ok", localQueryResult.status)) && (arrayOfBankInfo != null)) {
            LoginReturnData.uinfolist_kpyqx = arrayOfBankInfo;
            // An empty array still replaces uinfolist_kpyqx, but the table is left untouched
            // rather than cleared.
            if (arrayOfBankInfo.length > 0) {
                ContentValues[] arrayOfContentValues = new ContentValues[arrayOfBankInfo.length];
                for (int i = 0; i < arrayOfBankInfo.length; i++) {
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put("Fpzl_dm", arrayOfBankInfo[i].getCode());
                    localContentValues.put("Zmbm", arrayOfBankInfo[i].getName());
                    localContentValues.put("Kpje", arrayOfBankInfo[i].getTaxNo());
                    localContentValues.put("Chje", arrayOfBankInfo[i].getMaxCount());
                    localContentValues.put("Cdeje", arrayOfBankInfo[i].getStatus());
                    // Djxh comes from the login's getAddress(), so LoginReturnData.getUinfo() must
                    // already be set.
                    localContentValues.put("Djxh", LoginReturnData.getUinfo().getAddress());
                    arrayOfContentValues[i] = localContentValues;
                }
                // The table is cleared before inserting, so a failed insert can leave it without
                // its old rows.
                try {
                    this.activity.dbHandler.clearTable(DbConstants.kpyPermissionTable);
                    this.activity.dbHandler.insertRows(arrayOfContentValues, DbConstants.kpyPermissionTable);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return syncInvoiceLimits();
    }

    protected void onPostExecute(Object paramObject) {
        QueryResult localQueryResult = (QueryResult) paramObject;
        super.onPostExecute(localQueryResult);
        // Only "ok" counts toward onLoginStepFinished. Any other status shows the message and
        // dismisses the progress dialog.
        if (TextUtils.equals("ok", localQueryResult.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(localQueryResult.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
