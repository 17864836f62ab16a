package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.SessionInfo;
import com.solreto.jst.model.result.QueryResult;

/**
 * Fetches invoice kinds, stores them in LoginReturnData.bm_wlfp_fpdmlb and replaces the rows of
 * invoiceCodeTable.
 */
final class InvoiceCodeSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceCodeSyncTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult syncInvoiceCodes() {
        QueryResult localQueryResult = new QueryResult();
        SessionInfo[] arrayOfSessionInfo = TaxInvoiceClient.queryInvoiceKinds(this.activity.jstSession, localQueryResult);
        // Stored data changes only on an "ok" status with a non-null array.
        if ((TextUtils.equals("ok", localQueryResult.status)) && (arrayOfSessionInfo != null)) {
            LoginReturnData.bm_wlfp_fpdmlb = arrayOfSessionInfo;
            ContentValues[] arrayOfContentValues = new ContentValues[arrayOfSessionInfo.length];
            for (int i = 0; i < arrayOfSessionInfo.length; i++) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("Fpdmmc", arrayOfSessionInfo[i].getInvoiceTypeCode());
                localContentValues.put("Fpdmjc", arrayOfSessionInfo[i].getInvoiceKindCode());
                // Djxh comes from the login's getAddress(), so LoginReturnData.getUinfo() must
                // already be set.
                localContentValues.put("Djxh", LoginReturnData.getUinfo().getAddress());
                arrayOfContentValues[i] = localContentValues;
            }
            try {
                // The table is cleared before inserting, so a failed insert can leave it without
                // its old rows.
                this.activity.dbHandler.clearTable(DbConstants.invoiceCodeTable);
                this.activity.dbHandler.insertRows(arrayOfContentValues, DbConstants.invoiceCodeTable);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return syncInvoiceCodes();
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
