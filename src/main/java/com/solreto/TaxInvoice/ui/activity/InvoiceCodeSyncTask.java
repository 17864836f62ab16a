/*
 * Runs one login sync step for invoice kinds. In the background it calls queryInvoiceKinds with
 * the activity's jstSession. When the status is "ok" and an array came back, it caches the array
 * in LoginReturnData.bm_wlfp_fpdmlb and replaces invoiceCodeTable with one row per kind.
 * onPostExecute on the UI thread then reports the step to LoginActivity or shows the failure
 * message.
 */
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

final class InvoiceCodeSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceCodeSyncTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private QueryResult syncInvoiceCodes() {
        QueryResult result = new QueryResult();
        SessionInfo[] invoiceKinds = TaxInvoiceClient.queryInvoiceKinds(this.activity.jstSession, result);
        // Both checks are needed. An "ok" status with a null array skips caching and the database
        // but still returns "ok", so the step is still reported finished.
        if ((TextUtils.equals("ok", result.status)) && (invoiceKinds != null)) {
            LoginReturnData.bm_wlfp_fpdmlb = invoiceKinds;
            ContentValues[] rows = new ContentValues[invoiceKinds.length];
            for (int i = 0; i < invoiceKinds.length; i++) {
                ContentValues row = new ContentValues();
                row.put("Fpdmmc", invoiceKinds[i].getInvoiceTypeCode());
                row.put("Fpdmjc", invoiceKinds[i].getInvoiceKindCode());
                // Djxh is the same for every row. It is read from LoginReturnData.getUinfo(), and
                // UserInfoLoginTask assigns LoginReturnData.uinfo before it starts this task.
                row.put("Djxh", LoginReturnData.getUinfo().getAddress());
                rows[i] = row;
            }
            try {
                // Clear-then-insert replaces the table wholesale. If insertRows throws, the table
                // stays empty, the stack trace is printed and the status stays "ok".
                this.activity.dbHandler.clearTable(DbConstants.invoiceCodeTable);
                this.activity.dbHandler.insertRows(rows, DbConstants.invoiceCodeTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return syncInvoiceCodes();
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
