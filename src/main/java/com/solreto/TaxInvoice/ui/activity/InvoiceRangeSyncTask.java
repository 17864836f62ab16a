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

/**
 * Fetches number segments, stores them in LoginReturnData.uinfolist_kpyhd and replaces the rows of
 * kpyHeadTable.
 */
final class InvoiceRangeSyncTask extends AsyncTask {
    final LoginActivity activity;

    InvoiceRangeSyncTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult syncInvoiceRanges() {
        QueryResult localQueryResult = new QueryResult();
        ProductInfo[] arrayOfProductInfo = TaxInvoiceClient.queryNumberSegments(this.activity.jstSession, localQueryResult);
        // Stored data changes only on an "ok" status with a non-null array.
        if ((TextUtils.equals("ok", localQueryResult.status)) && (arrayOfProductInfo != null)) {
            LoginReturnData.uinfolist_kpyhd = arrayOfProductInfo;
            ContentValues[] arrayOfContentValues = new ContentValues[arrayOfProductInfo.length];
            for (int i = 0; i < arrayOfProductInfo.length; i++) {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("Id", arrayOfProductInfo[i].getId());
                localContentValues.put("Fpzl_dm", arrayOfProductInfo[i].getUnit());
                localContentValues.put("Fp_dm", arrayOfProductInfo[i].getSpec());
                // Unlike the other sync tasks, Djxh here comes from each record, not from the
                // login.
                localContentValues.put("Djxh", arrayOfProductInfo[i].getStartNumber());
                localContentValues.put("Lg_uuid", arrayOfProductInfo[i].getEndNumber());
                localContentValues.put("Kpy_dm", arrayOfProductInfo[i].getAmount());
                localContentValues.put("Fpqh", arrayOfProductInfo[i].getTaxRate());
                localContentValues.put("Fpzh", arrayOfProductInfo[i].getTax());
                localContentValues.put("Zjsyh", arrayOfProductInfo[i].getRemark());
                localContentValues.put("Bjbz", arrayOfProductInfo[i].getStatus());
                arrayOfContentValues[i] = localContentValues;
            }
            // The table is cleared before inserting, so a failed insert can leave it without its
            // old rows. The error is only printed.
            try {
                this.activity.dbHandler.clearTable(DbConstants.kpyHeadTable);
                this.activity.dbHandler.insertRows(arrayOfContentValues, DbConstants.kpyHeadTable);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return syncInvoiceRanges();
    }

    protected void onPostExecute(Object paramObject) {
        QueryResult localQueryResult = (QueryResult) paramObject;
        super.onPostExecute(localQueryResult);
        if (TextUtils.equals("ok", localQueryResult.status)) {
            LoginActivity.onLoginStepFinished(this.activity);
            return;
        }
        this.activity.showToast(localQueryResult.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
        Log.e("Info", localQueryResult.message);
        // A not-found message still counts as finished, after the toast and the dismiss have
        // already run.
        if (localQueryResult.message.contains("发票领购信息未找到"))
            LoginActivity.onLoginStepFinished(this.activity);
    }
}
