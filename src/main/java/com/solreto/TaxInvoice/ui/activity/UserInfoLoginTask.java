/*
 * Performs the main login once LoginRequestTask has succeeded. In the background it clears the
 * cached lists, calls TaxInvoiceClient.login with jstSession, and on "ok" stores the returned
 * ClientConfig in LoginReturnData.uinfo. It also rewrites loginTable with one row of its fields.
 * On the UI thread a success updates the progress text and starts the five sync tasks, which read
 * uinfo. A failure shows the message and dismisses the progress dialog.
 */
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

final class UserInfoLoginTask extends AsyncTask
{
    final LoginActivity activity;

    UserInfoLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    private QueryResult loadUserInfo() {
        // The cached lists and clickCount are reset before the request. A repeated login
        // therefore counts from zero and does not show lists from an earlier run.
        LoginReturnData.bm_wlfp_fpdmlb = null;
        LoginReturnData.uinfolist_kpyhd = null;
        LoginReturnData.uinfolist_kpyqx = null;
        LoginReturnData.uinfolist_pmxx = null;
        this.activity.clickCount = 0;
        QueryResult result = new QueryResult();
        // login reports success or failure through result.status and message. The returned config
        // is used only when the status is "ok".
        ClientConfig config = TaxInvoiceClient.login(this.activity.jstSession, result);
        if (TextUtils.equals("ok", result.status)) {
            // uinfo must be set here, before onPostExecute starts the sync tasks. Three of them
            // read LoginReturnData.getUinfo().getAddress() for their Djxh column.
            LoginReturnData.uinfo = (ClientConfig) config;
            try {
                // One row with twenty columns. The boolean flags are stored differently:
                // Nsr_IsAdmin as a Boolean, and Nsr_IsSDH as the string "true" or "false".
                ContentValues row = new ContentValues();
                row.put("Nsr_DJXH", ((ClientConfig) config).getAddress());
                row.put("Nsr_skfmc", ((ClientConfig) config).getPhone());
                row.put("Nsr_DS_SWJGDM", ((ClientConfig) config).getAmount());
                row.put("Nsr_DS_SWJGMC", ((ClientConfig) config).getInvoiceNumber());
                row.put("Nsr_skfzjhm", ((ClientConfig) config).getInvoiceType());
                row.put("Nsr_skfzjlx", ((ClientConfig) config).getBankAccount());
                row.put("Nsr_skflxdh", ((ClientConfig) config).getInvoiceCode());
                row.put("Nsr_UserName", ((ClientConfig) config).getTaxId());
                row.put("Time_Now", ((ClientConfig) config).getTimestamp());
                row.put("Nsr_IsAdmin", Boolean.valueOf(((ClientConfig) config).isOnline()));
                row.put("Nsr_HYDM", ((ClientConfig) config).getTaxRate());
                row.put("Nsr_HYMC", ((ClientConfig) config).getSellerName());
                row.put("Nsr_KHYHMC", ((ClientConfig) config).getRemark());
                row.put("Nsr_KHYHZH", ((ClientConfig) config).getExtra());
                row.put("Nsr_GSDJH", ((ClientConfig) config).getBuyerName());
                row.put("Nsr_DJZCDZ", ((ClientConfig) config).getSellerTaxId());
                row.put("Nsr_IsSDH", ((ClientConfig) config).isEnabled() + "");
                row.put("Nsr_userID", ((ClientConfig) config).getAccount());
                // Nsr_pwd is stored as the SoapClient.md5 digest of getCompanyName rather than the
                // raw value.
                row.put("Nsr_pwd", SoapClient.md5(((ClientConfig) config).getCompanyName()));
                // Local_cliver records the installed app's versionName. If getPackageInfo throws,
                // no row is written, but result stays "ok".
                row.put("Local_cliver", this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName);
                // The table is cleared before the single insert, so loginTable holds only the
                // latest login.
                this.activity.dbHandler.clearTable(DbConstants.loginTable);
                this.activity.dbHandler.insertRow(row, DbConstants.loginTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected Object doInBackground(Object[] params) {
        return loadUserInfo();
    }

    protected void onPostExecute(Object resultObject) {
        QueryResult result = (QueryResult) resultObject;
        super.onPostExecute(result);
        if (TextUtils.equals("ok", result.status)) {
            // All five tasks go through AsyncTask's default execute. Each calls onLoginStepFinished
            // only on its own success.
            LoginActivity.updateProgressMessage(this.activity, "登录成功！正在获取开票员信息,请稍后...");
            // These tasks are started from the UI thread, which AsyncTask.execute requires. On
            // Android's default serial executor their background work runs one at a time, in this
            // order.
            new InvoiceLimitSyncTask(this.activity).execute(new String[0]);
            new GoodsItemSyncTask(this.activity).execute(new String[0]);
            new InvoiceCodeSyncTask(this.activity).execute(new String[0]);
            new InvoiceRangeSyncTask(this.activity).execute(new String[0]);
            new InvoiceRecordSyncTask(this.activity).execute(new String[0]);
            return;
        }
        this.activity.showToast(result.message, Toast.LENGTH_SHORT);
        LoginActivity.dismissDialog(this.activity.progressDialog);
    }
}
