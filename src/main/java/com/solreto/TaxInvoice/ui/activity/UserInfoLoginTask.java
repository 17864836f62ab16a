package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.webservice.SoapClient;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

/**
 * Logs in with the session, saves the result to LoginReturnData.uinfo and loginTable, then starts
 * the five sync tasks.
 */
final class UserInfoLoginTask extends AsyncTask
{
    final LoginActivity activity;

    UserInfoLoginTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private QueryResult loadUserInfo() {
        // The cached lists and clickCount are reset before the request. A repeated login
        // therefore counts from zero and does not show lists from an earlier run.
        LoginReturnData.bm_wlfp_fpdmlb = null;
        LoginReturnData.uinfolist_kpyhd = null;
        LoginReturnData.uinfolist_kpyqx = null;
        LoginReturnData.uinfolist_pmxx = null;
        this.activity.clickCount = 0;
        QueryResult localQueryResult = new QueryResult();
        ClientConfig localObject = TaxInvoiceClient.login(this.activity.jstSession, localQueryResult);
        if (TextUtils.equals("ok", localQueryResult.status)) {
            // uinfo must be set before the sync tasks start, because three of them read
            // getUinfo().getAddress().
            LoginReturnData.uinfo = (ClientConfig) localObject;
            try {
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("Nsr_DJXH", ((ClientConfig) localObject).getAddress());
                localContentValues.put("Nsr_skfmc", ((ClientConfig) localObject).getPhone());
                localContentValues.put("Nsr_DS_SWJGDM", ((ClientConfig) localObject).getAmount());
                localContentValues.put("Nsr_DS_SWJGMC", ((ClientConfig) localObject).getInvoiceNumber());
                localContentValues.put("Nsr_skfzjhm", ((ClientConfig) localObject).getInvoiceType());
                localContentValues.put("Nsr_skfzjlx", ((ClientConfig) localObject).getBankAccount());
                localContentValues.put("Nsr_skflxdh", ((ClientConfig) localObject).getInvoiceCode());
                localContentValues.put("Nsr_UserName", ((ClientConfig) localObject).getTaxId());
                localContentValues.put("Time_Now", ((ClientConfig) localObject).getTimestamp());
                // Nsr_IsAdmin is stored as a Boolean, while Nsr_IsSDH below is stored as the text
                // "true" or "false".
                localContentValues.put("Nsr_IsAdmin", Boolean.valueOf(((ClientConfig) localObject).isOnline()));
                localContentValues.put("Nsr_HYDM", ((ClientConfig) localObject).getTaxRate());
                localContentValues.put("Nsr_HYMC", ((ClientConfig) localObject).getSellerName());
                localContentValues.put("Nsr_KHYHMC", ((ClientConfig) localObject).getRemark());
                localContentValues.put("Nsr_KHYHZH", ((ClientConfig) localObject).getExtra());
                localContentValues.put("Nsr_GSDJH", ((ClientConfig) localObject).getBuyerName());
                localContentValues.put("Nsr_DJZCDZ", ((ClientConfig) localObject).getSellerTaxId());
                localContentValues.put("Nsr_IsSDH", ((ClientConfig) localObject).isEnabled() + "");
                localContentValues.put("Nsr_userID", ((ClientConfig) localObject).getAccount());
                // Nsr_pwd holds the MD5 of getCompanyName(), not the plain value.
                localContentValues.put("Nsr_pwd", SoapClient.md5(((ClientConfig) localObject).getCompanyName()));
                // getPackageInfo can throw. It is caught together with database errors, so no
                // login row is saved while the status still stays "ok".
                localContentValues.put("Local_cliver", this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName);
                // Clearing first keeps loginTable to a single row.
                this.activity.dbHandler.clearTable(DbConstants.loginTable);
                this.activity.dbHandler.insertRow(localContentValues, DbConstants.loginTable);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return localQueryResult;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return loadUserInfo();
    }

    protected void onPostExecute(Object paramObject) {
        QueryResult localQueryResult = (QueryResult) paramObject;
        super.onPostExecute(localQueryResult);
        if (TextUtils.equals("ok", localQueryResult.status)) {
            // All five tasks go through AsyncTask's default execute. Each calls onLoginStepFinished
            // only on its own success.
            LoginActivity.updateProgressMessage(this.activity, "登录成功！正在获取开票员信息,请稍后...");
            new InvoiceLimitSyncTask(this.activity).execute(new String[0]);
            new GoodsItemSyncTask(this.activity).execute(new String[0]);
            new InvoiceCodeSyncTask(this.activity).execute(new String[0]);
            new InvoiceRangeSyncTask(this.activity).execute(new String[0]);
            new InvoiceRecordSyncTask(this.activity).execute(new String[0]);
            return;
        }
        // On a failed login no sync task starts, and the progress dialog is dismissed here.
        this.activity.showToast(localQueryResult.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
