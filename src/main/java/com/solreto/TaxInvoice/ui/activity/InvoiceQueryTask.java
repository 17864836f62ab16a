/*
 * Queries one invoice's detail in the background and opens InvoiceDetails with it. onPreExecute
 * shows the progress dialog, and doInBackground passes the activity's fresh inv_info and
 * cachedList to TaxInvoiceClient.queryInvoiceDetail. onPostExecute then reads those same fields on
 * the main thread to choose between a toast and the details screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;

final class InvoiceQueryTask extends AsyncTask {

private InvoiceQueryTask(BusinessDisposeActivity businessdisposeactivity) {
    activity = businessdisposeactivity;
}

InvoiceQueryTask(BusinessDisposeActivity businessdisposeactivity, byte byte0) {
    this(businessdisposeactivity);
}

@Override
protected final Object doInBackground(Object aobj[]) {
    // The varargs array is cast to String[], so execute must get String arguments; indexes 0 and 1
    // are read, so fewer than two elements throws.
    String params[] = (String[])aobj;
    new TaxInvoiceClient();
    QueryResult queryresult = new QueryResult();
    // New objects are installed before the call, and onPostExecute reads these fields afterwards,
    // so each query works on its own header and list.
    activity.inv_info = new InvoiceHeader();
    activity.cachedList = new ArrayList();
    TaxInvoiceClient.queryInvoiceDetail(LoginReturnData.uinfo, queryresult, params[0], params[1], "1", activity.inv_info, activity.cachedList);
    return queryresult;
}

@Override
protected final void onPostExecute(Object obj) {
    obj = (QueryResult)obj;
    super.onPostExecute(obj);
    if (TextUtils.equals("ok", ((QueryResult) (obj)).status)) {
        // A successful status with no detail lines counts as nothing found, so no screen is
        // opened.
        if (activity.cachedList.size() == 0) {
            BusinessDisposeActivity.dismissDialog(activity.progressDialog);
            activity.showToast("没有查询到发票信息", 0);
        } else {
            // The header, the line list and the activity type go along as extras; the list is cast
            // to Serializable so putExtra accepts it.
            Intent intent = new Intent(activity, com.solreto.TaxInvoice.ui.activity.InvoiceDetails.class);
            intent.putExtra("data", activity.inv_info);
            intent.putExtra("list", (Serializable)activity.cachedList);
            intent.putExtra("ACTIVITY_TYPE", activity.ACTIVITY_TYPE);
            activity.startActivity(intent);
            BusinessDisposeActivity.dismissDialog(activity.progressDialog);
        }
    } else {
        // Any status other than "ok", including null, shows the message returned in the result.
        BusinessDisposeActivity.dismissDialog(activity.progressDialog);
        activity.showToast(((QueryResult) (obj)).message, 0);
    }
}

@Override
protected final void onPreExecute() {
    super.onPreExecute();
    BusinessDisposeActivity.showDialog(activity.progressDialog, "正在查询...");
}

final BusinessDisposeActivity activity;
}
