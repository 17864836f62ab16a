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

/**
 * Fetches cache permissions with the session, stores them in LoginReturnData and replaces the rows
 * of hcPermissionTable.
 */
final class InvoiceRecordSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceRecordSyncTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult syncInvoiceRecords() {
        QueryResult localQueryResult = new QueryResult();
        BuyerInfo[] arrayOfBuyerInfo = TaxInvoiceClient.queryCachePermissions(this.activity.jstSession, localQueryResult);
        // Stored data changes only on an "ok" status with a non-null array. Otherwise the earlier
        // table rows stay.
        if ((TextUtils.equals("ok", localQueryResult.status)) && (arrayOfBuyerInfo != null)) {
            LoginReturnData.setWlfp_hcqx(arrayOfBuyerInfo);
            ContentValues[] arrayOfContentValues = new ContentValues[arrayOfBuyerInfo.length];
            for (int i = 0; i < arrayOfBuyerInfo.length; i++) {
                // A null entry is skipped and leaves a null slot in the array passed to insertAll.
                if (arrayOfBuyerInfo[i] == null)
                    continue;
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("Kpy_bm", arrayOfBuyerInfo[i].getId());
                localContentValues.put("Fpzl_dm", arrayOfBuyerInfo[i].getInvoiceKind());
                localContentValues.put("Hczs", arrayOfBuyerInfo[i].getInvoiceCode());
                localContentValues.put("Hcsj", arrayOfBuyerInfo[i].getStartNumber());
                localContentValues.put("Yxkzje", arrayOfBuyerInfo[i].getEndNumber());
                localContentValues.put("Ychxkje", arrayOfBuyerInfo[i].getCount());
                localContentValues.put("Hcje", arrayOfBuyerInfo[i].getUsedCount());
                localContentValues.put("Zmbm", arrayOfBuyerInfo[i].getOperator());
                localContentValues.put("Qxyf", arrayOfBuyerInfo[i].getCacheDate());
                localContentValues.put("Ykpzje", arrayOfBuyerInfo[i].getStatus());
                localContentValues.put("Ychzje", arrayOfBuyerInfo[i].getRemark());
                localContentValues.put("Dzxk", arrayOfBuyerInfo[i].getCacheLimit());
                // Djxh comes from the login's getAddress(), not from the record.
                // LoginReturnData.getUinfo() must already be set, which UserInfoLoginTask does
                // before starting this task.
                localContentValues.put("Djxh", LoginReturnData.getUinfo().getAddress());
                arrayOfContentValues[i] = localContentValues;
            }
            // clearTable runs first, so a failure in insertAll can leave the table without its old
            // rows. The exception is only printed, and the query status is still returned.
            try {
                this.activity.dbHandler.clearTable(DbConstants.hcPermissionTable);
                this.activity.dbHandler.insertRows(arrayOfContentValues, DbConstants.hcPermissionTable);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return syncInvoiceRecords();
    }

    protected void onPostExecute(Object paramObject) {
        QueryResult localQueryResult = (QueryResult) paramObject;
        super.onPostExecute(localQueryResult);
        // Only "ok" counts toward onLoginStepFinished. Any other status shows the server message
        // and dismisses the shared progress dialog.
        if (TextUtils.equals("ok", localQueryResult.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(localQueryResult.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
