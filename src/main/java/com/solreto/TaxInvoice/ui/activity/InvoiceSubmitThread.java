/*
 * Uploads the item list on a worker thread in batches of at most batchSize, one request per batch,
 * until the last batch is sent or a request fails. Each request carries the screen's invoice code
 * and number, the serialized batch, an end flag and the operation flag. The request is built and
 * its reply parsed through RequestBuilder. Status and message come from the reply's first record.
 * Handler messages are sent only when the operation flag is "1": message 3 with the message on
 * failure, message 4 with the final message after every batch succeeds.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.RequestBuilder;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

final class InvoiceSubmitThread extends Thread {
    private String operationFlag;
    private List items;

    public InvoiceSubmitThread(InvoiceIssuingActivity issuingActivity, List items, String operationFlag) {
        this.activity = issuingActivity;
        this.items = items;
        this.operationFlag = operationFlag;
    }

    /**
     * Maximum items per request. Example with 25 items: slices 0–10, 10–20 and 20–25, and only the
     * third carries end flag "1".
     */
    private int batchSize = 10;

    final InvoiceIssuingActivity activity;

    @Override
    public final void run() {
        super.run();
        List allItems = items;
        int current = 0;
        QueryResult queryResult;
        do {
            List batch = new ArrayList();
            String endFlag = "0";
            // End flag becomes "1" once this batch reaches the list's end. Example: with 25 items
            // and current 20, 25-20-10 is -5, so it is the last. An empty list also gets "1" at
            // once and sends one empty batch.
            if ((allItems.size() - current - batchSize) > 0) {
                endFlag = "0";
            } else {
                endFlag = "1";
            }
            int count = 0;
            // The slice's upper bound is capped at the list size, so the final batch may be
            // shorter than batchSize.
            if (current + batchSize >= allItems.size()) {
                count = allItems.size();
            } else {
                count = current + batchSize;
            }
            batch.addAll(allItems.subList(current, count));
            queryResult = new QueryResult();

            TaxInvoiceClient tc = new TaxInvoiceClient();
            ClientConfig config = LoginReturnData.uinfo;
            String pUserNo = LoginReturnData.uinfo.getAddress();
            String invoiceCode = activity.invoiceCodeEdit.getText().toString();
            String invoiceNumber = activity.invoiceNumberEdit.getText().toString();

            String pEndFlag = endFlag;
            String pFlag = operationFlag;

            Hashtable params = new Hashtable();

            params.put("as_fpdm", invoiceCode);
            params.put("as_fphm", invoiceNumber);
            // Only the current batch is serialized, together with the user number from the login
            // data.
            params.put("as_spmx", TaxInvoiceClient.serializeDetails(batch, pUserNo));
            params.put("as_end", pEndFlag);
            params.put("as_czbz", pFlag);

            int method = 11632;


            try {
                String errMsg = null;

                // A null field array or an empty record set both become status "err" with a
                // no-data message. Otherwise status and message are the first record's first two
                // columns.
                String cxfptx = RequestBuilder.buildRequest(config, method, params);
                String[] cxfptxfields = RequestBuilder.parseFields(cxfptx);
                if (cxfptxfields != null) {
                    String records[][] = RequestBuilder.parseRecords(cxfptxfields[0]);
                    if (records.length > 0) {
                        String status = records[0][0];
                        String msg = records[0][1];

                        queryResult.status = status;
                        queryResult.message = msg;

                    } else {
                        errMsg = "未收到服务器返回数据";
                    }
                } else {
                    errMsg = "未收到服务器返回数据";
                }

                if (errMsg != null) {
                    queryResult.status = "err";
                    queryResult.message = errMsg;
                }

            } catch (Exception e) {
                // Any exception while building the request or parsing the reply is recorded as
                // status "4" with the exception's message.
                queryResult.status = "4";
                queryResult.message = e.getMessage();
                e.printStackTrace();
            }

            // The first non-"ok" batch ends the whole run. Batches already sent stay sent, and
            // nothing is reported unless the flag is "1".
            if (!TextUtils.equals(queryResult.status, "ok")) {
                if (operationFlag.equals("1"))
                    InvoiceIssuingActivity.sendHandlerMessage(activity, 3, queryResult.message);
                return;
            }

            // Leaving right after the end-flag batch keeps current from moving past the list.
            if (TextUtils.equals(endFlag, "1")) {
                break;
            }
            // Advancing by the actual batch size makes the next slice start right after this one.
            current += batch.size();
        } while (true);

        // Reached only when every batch returned "ok"; the message is the final batch's.
        if (operationFlag.equals("1"))
            InvoiceIssuingActivity.sendHandlerMessage(activity, 4, queryResult.message);
    }
}
