/*
 * Voids a range of blank invoices on the server, then on success clears the range fields and
 * starts VoidInvoiceTask. onPreExecute shows the progress dialog, doInBackground sends a 72109
 * request built from the session config in LoginReturnData.uinfo, and onPostExecute either chains
 * to the next task or shows the error.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.RequestBuilder;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import java.util.Hashtable;

final class InvalidateInvoiceTask extends AsyncTask<String, Void, QueryResult> {
    /**
     * Filled from the task inputs in requestInvalidate, on the worker thread.
     */
    String invoiceBatch, invoiceNumber, invoiceCode;
    final BlankContinuousInvalid activity;

    InvalidateInvoiceTask(BlankContinuousInvalid activity) {
        this.activity = activity;
    }

    /**
     * inputs is read as code, batch, number at indexes 0, 1 and 2; these reads sit before the try
     * block, so a short array is not turned into an error result.
     */
    private QueryResult requestInvalidate(String[] inputs) {
        invoiceBatch = inputs[1];
        invoiceNumber = inputs[2];
        invoiceCode = inputs[0];
        new TaxInvoiceClient();
        QueryResult result = new QueryResult();
        ClientConfig config = LoginReturnData.uinfo;
        String as_fpdm = invoiceCode;
        String as_fpqh = invoiceBatch;
        String as_fpzh = invoiceNumber;
        String as_kpr = LoginReturnData.uinfo.getAccount();
        // as_zfrq is the session timestamp with its date separators stripped by TaxInvoiceUtil.
        String as_zfrq = TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp());
        try {
            Hashtable params = new Hashtable();
            params.put("as_userid", config.getAccount());
            params.put("as_fpdm", as_fpdm);
            params.put("as_fpqh", as_fpqh);
            params.put("as_fpzh", as_fpzh);
            params.put("as_kpr", as_kpr);
            params.put("as_zfrq", as_zfrq);
            String requestData = RequestBuilder.buildRequest(config,
                    72109, params);
            String[] fields = RequestBuilder
                    .parseFields(requestData);
            if (fields != null) {
                String[][] records = RequestBuilder
                        .parseRecords(fields[0]);
                // Only the first cell of the first record decides the outcome: "ok" means success,
                // and anything else uses the second cell as the error message.
                if (records[0][0].equals("ok")) {
                    result.status = "ok";
                } else {
                    result.status = "err";
                    result.message = records[0][1];
                }
            } else {
                result.status = "err";
                result.message = "未收到服务器返回数据";
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives status "4" with the exception's message, which onPostExecute
            // shows as a toast because it is not "ok".
            result.status = "4";
            result.message = e.getMessage();
        }
        return result;
    }

    @Override
    protected final QueryResult doInBackground(final String... inputs) {
        return requestInvalidate(inputs);
    }

    @Override
    protected final void onPostExecute(QueryResult result) {
        super.onPostExecute(result);
        // Only "ok" chains on; "err" and "4" both toast the message and hide the dialog, while on
        // "ok" the progress dialog is left up here.
        if (TextUtils.equals("ok", result.status)) {
            activity.et_invoice_start_number.setText("");
            activity.et_invoice_end_number.setText("");
            new VoidInvoiceTask(activity).execute();
        } else {
            activity.showToast(result.message, Toast.LENGTH_SHORT);
            BlankContinuousInvalid.dismissDialog(activity.progressDialog);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        BlankContinuousInvalid.showDialog(activity.progressDialog, "正在空白作废...");
    }
}
