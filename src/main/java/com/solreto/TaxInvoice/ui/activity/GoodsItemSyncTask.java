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

/**
 * Fetches industry items, stores them in LoginReturnData.uinfolist_pmxx and replaces the rows of
 * itemInfoTable.
 */
final class GoodsItemSyncTask extends AsyncTask {
    final LoginActivity activity;

    GoodsItemSyncTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult syncGoodsItems() {
        QueryResult localQueryResult = new QueryResult();
        ClientInfo[] arrayOfClientInfo = TaxInvoiceClient.queryIndustries(this.activity.jstSession, localQueryResult);
        // Only the status is checked here, so the array must be non-null whenever the status is
        // "ok".
        if (TextUtils.equals("ok", localQueryResult.status)) {
            LoginReturnData.uinfolist_pmxx = arrayOfClientInfo;
            ContentValues[] arrayOfContentValues = new ContentValues[arrayOfClientInfo.length];
            for (int i = 0; i < arrayOfClientInfo.length; i++) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("Zmbm", arrayOfClientInfo[i].getCode());
                localContentValues.put("Pmbm", arrayOfClientInfo[i].getName());
                localContentValues.put("Fpzl_dm", arrayOfClientInfo[i].getTaxNo());
                localContentValues.put("Djxh", arrayOfClientInfo[i].getTaxRate());
                localContentValues.put("Pm_mc", arrayOfClientInfo[i].getBank());
                localContentValues.put("Hy_dm", arrayOfClientInfo[i].getPinyin());
                localContentValues.put("Hy_mc", arrayOfClientInfo[i].getRemark());
                arrayOfContentValues[i] = localContentValues;
            }
            // The table is cleared before inserting. Any exception from either call is swallowed
            // without a log.
            try {
                this.activity.dbHandler.clearTable(DbConstants.itemInfoTable);
                this.activity.dbHandler.insertRows(arrayOfContentValues, DbConstants.itemInfoTable);
            } catch (Exception localException) {
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return syncGoodsItems();
    }

    protected void onPostExecute(Object paramObject) {
        QueryResult localQueryResult = (QueryResult) paramObject;
        super.onPostExecute(localQueryResult);
        // On success this counts toward onLoginStepFinished. On failure the message is shown and
        // the progress dialog is dismissed.
        if (TextUtils.equals("ok", localQueryResult.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(localQueryResult.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
