/*
 * Runs an invoice detail query off the main thread and opens the detail screen with the results.
 * onPreExecute shows the activity's progress dialog. doInBackground calls the client and fills a
 * fresh header and list stored on the activity. onPostExecute reads that shared state back and
 * dismisses the progress dialog on every path.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.ui.activity.InvoiceDetails;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票查询
 */
final class InvoiceQueryTask extends AsyncTask {

    final ManageActivity activity;

    private InvoiceQueryTask(ManageActivity manageactivity) {
        activity = manageactivity;
    }

    //开始执行任务
    @Override
    protected final Object doInBackground(Object[] params) {
        // Params must be a String array with at least two elements; the first two are forwarded as
        // query arguments together with the literal "1".
        final String[] strings = (String[])params;
        new TaxInvoiceClient();
        final QueryResult queryResult = new QueryResult();
        // The header and list are replaced on the activity before the call, so onPostExecute reads
        // the same objects the client filled in.
        activity.invoiceDao = new InvoiceHeader();
        activity.wlfpList = new ArrayList();
        TaxInvoiceClient.queryInvoiceDetail(LoginReturnData.uinfo, queryResult, strings[0], strings[1], "1", activity.invoiceDao, activity.wlfpList);
        return queryResult;
    }

    //执行完成任务
    @Override
    protected final void onPostExecute(Object o) {
        final QueryResult result = (QueryResult) o;
        super.onPostExecute(result);
        if (TextUtils.equals("ok", result.status)) {
            // An ok status with an empty list is reported as no invoices found instead of opening
            // an empty detail screen.
            if (activity.wlfpList.size() == 0) {
                ManageActivity.dismissProgress(activity.progressDialog);
                activity.showToast("没有查询到发票信息");
            } else {
                final Intent intent = new Intent(activity.getActivity(), InvoiceDetails.class);
                intent.putExtra("data", activity.invoiceDao);
                intent.putExtra("list", ((Serializable) (activity.wlfpList)));
                intent.putExtra("ACTIVITY_TYPE", activity.actionType);
                activity.startActivity(intent);
                ManageActivity.dismissProgress(activity.progressDialog);
            }
        } else {
            ManageActivity.dismissProgress(activity.progressDialog);
            activity.showToast(result.message);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        ManageActivity.showProgress(activity.progressDialog, "正在查询...");
    }

    /**
     * Package-visible constructor used by callers; the byte argument is ignored.
     */
    InvoiceQueryTask(ManageActivity manageactivity, byte unused) {
        this(manageactivity);
    }
}
