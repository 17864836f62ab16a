/*
 * Submits an invoice void request as an AsyncTask. onPreExecute shows the progress dialog,
 * doInBackground sends the status update, and onPostExecute acts on the status. That status is
 * read from activity.queryResult, the same object doInBackground returns.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.ActivityHelper;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

final class InvoiceInvalidTask extends AsyncTask<String, Void, QueryResult> {

    final InvoiceInvalidActivity activity;

    private InvoiceInvalidTask(InvoiceInvalidActivity activity) {
        this.activity = activity;
    }

    InvoiceInvalidTask(InvoiceInvalidActivity activity, byte marker) {
        this(activity);
    }

    private QueryResult submitInvalid(String... strings) {
        TaxInvoiceClient client = new TaxInvoiceClient();
        // Each run uses a fresh QueryResult, filled by updateInvoiceStatus. execute must supply at
        // least two strings, since the first two are passed on together with status "2", the
        // account and the timestamp with its date separators removed.
        activity.queryResult = new QueryResult();
        TaxInvoiceClient.updateInvoiceStatus(LoginReturnData.uinfo, activity.queryResult, strings[0], strings[1], "2", LoginReturnData.uinfo.getAccount(), TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
        return activity.queryResult;
    }

    @Override
    protected QueryResult doInBackground(String... params) {
        return submitInvalid(params);
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        super.onPostExecute(result);
        // On ok, the invoice is marked void locally and the dialog closed.
        // ActivityHelper.finishCurrent is then called before closing InvoiceDetails and again
        // before closing MoreVagueInfoList, and this activity finishes last.
        if (activity.queryResult.status.equals("ok")) {
            activity.showToast("作废成功", Toast.LENGTH_LONG);
            InvoiceInvalidActivity.markInvoiceInvalid(activity, activity.invoiceData.getCode(), activity.invoiceData.getNumber());
            InvoiceInvalidActivity.dismissDialog(activity.progressDialog);
            ActivityHelper.finishCurrent();
            ActivityHelper.finishActivities(InvoiceDetails.class);
            ActivityHelper.finishCurrent();
            ActivityHelper.finishActivities(MoreVagueInfoList.class);
            activity.finish();
        } else if (activity.queryResult.status.equals("err")) {
            activity.showToast(activity.queryResult.message, Toast.LENGTH_SHORT);
            InvoiceInvalidActivity.dismissDialog(activity.progressDialog);
            activity.finish();
        } else if (activity.queryResult.status.equals("4")) {
            activity.showToast(activity.getString(R.string.common_error_server_connection_failure), Toast.LENGTH_SHORT);
            InvoiceInvalidActivity.dismissDialog(activity.progressDialog);
            activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        InvoiceInvalidActivity.showDialog(activity.progressDialog, "正在提交数据");
    }
}
