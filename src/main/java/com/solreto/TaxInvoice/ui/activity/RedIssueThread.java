/*
 * Reverses an existing invoice on a worker thread by issuing a negative copy of it. It reads the
 * old and new code and number from InvoiceRedActivity and queries the old invoice's header and
 * items into fresh fields on the activity. It then checks that the invoice's state is "1", that
 * compareDates of its ExtraE against the login timestamp returns 2, and that its total is above
 * zero. When all checks pass, the header and items are rewritten as a negative invoice under the
 * new code and number and uploaded. Results go to the activity's handler: message 2 with text for
 * every refusal or error, message 3 on success.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;

final class RedIssueThread extends Thread {

    final InvoiceRedActivity activity;

    RedIssueThread(InvoiceRedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // All four inputs are read once at the start. RedSubmitClickListener has already
            // required trimmed lengths of 12 for the codes and 8 for the numbers.
            final String oldFpdm = activity.oldCodeEdit.getText().toString();
            final String oldFphm = activity.oldNoEdit.getText().toString();
            final String newFpdm = activity.newCodeEdit.getText().toString();
            final String newFphm = activity.newNoEdit.getText().toString();

            //查询发票
            activity.itemInfo = new QueryResult();
            // Fresh objects replace any left from an earlier attempt; the query and the later
            // steps fill them in place on the activity.
            activity.invoiceInfo = new InvoiceHeader();
            activity.itemList = new ArrayList();
            activity.itemRecords = new ArrayList();
            TaxInvoiceClient.queryInvoiceDetail(LoginReturnData.uinfo,
                activity.itemInfo, oldFpdm, oldFphm, "1",
                activity.invoiceInfo, activity.itemList);
            if (!(activity.itemInfo.status == "ok")) {
                InvoiceRedActivity.sendHandlerMessage(activity.handler, 2, 0,
                    activity.itemInfo.message);
            } else {
                //判断发票状态
                if (!(activity.invoiceInfo.getState().equals("1"))) {
                    // Any state other than "1" is refused, with the invoice's code and number
                    // joined by "-" in the message.
                    InvoiceRedActivity.sendHandlerMessage(
                        activity.handler,
                        2,
                        0,
                        activity.invoiceInfo.getCode() + "-"
                            + activity.invoiceInfo.getNumber()
                            + "状态不正常，不能冲红！");
                } else if (!(TaxInvoiceUtil.compareDates(
                    (activity.invoiceInfo.getExtraE()),
                    LoginReturnData.uinfo.getTimestamp()) == 2)) {
                    // Only a compareDates result of 2 lets the reversal continue; any other result
                    // is refused with the current-month message.
                    InvoiceRedActivity.sendHandlerMessage(
                        activity.handler,
                        2,
                        0,
                        activity.invoiceInfo.getCode() + "-"
                            + activity.invoiceInfo.getNumber()
                            + "为本月发票，不能冲红！");
                    //判断是否负数发票
                } else if (Float.parseFloat(activity.invoiceInfo
                    .getTotal()) <= 0.00f) {
                    // A total of zero or below marks an already negative invoice. A non-numeric
                    // total throws and is reported to the screen.
                    InvoiceRedActivity.sendHandlerMessage(
                        activity.handler,
                        2,
                        0,
                        activity.invoiceInfo.getCode() + "-"
                            + activity.invoiceInfo.getNumber()
                            + "为负数发票，不能冲红！");
                } else {
                    //生成负数发票
                    activity.invoiceInfo.setPhone(oldFphm);
                    // The old number and code are kept in the phone and fax fields before code and
                    // number are replaced by the new ones. This links the negative invoice to the
                    // one it reverses.
                    activity.invoiceInfo.setFax(oldFpdm);
                    activity.invoiceInfo.setCode(newFpdm);
                    activity.invoiceInfo.setNumber(newFphm);
                    activity.invoiceInfo.setState("1");//发票状态默认为1

                    // Issue dates become the current login timestamp without separators, in the
                    // same form InvoiceIssueThread writes.
                    activity.invoiceInfo.setExtraD(TaxInvoiceUtil
                        .removeDateSeparators(LoginReturnData.uinfo
                            .getTimestamp()));

                    activity.invoiceInfo.setExtraE(TaxInvoiceUtil
                        .removeDateSeparators(LoginReturnData.uinfo
                            .getTimestamp()));

                    // Negation is done by string prefix: the words gain a leading minus word, and
                    // a total of "12.50" becomes "-12.50".
                    activity.invoiceInfo.setTotalInWords("负"
                        + activity.invoiceInfo.getTotalInWords());
                    activity.invoiceInfo.setTotal("-"
                        + activity.invoiceInfo.getTotal());
                    // Total amount is set to "0.00" whatever the original held.
                    activity.invoiceInfo.setTotalAmount("0.00");

                    // Each queried item is relabelled with the new code and number and has "-"
                    // prefixed to amount and tax, so "3.00" becomes "-3.00". Only itemRecords, not
                    // itemList, is passed to the upload.
                    for (int i = 0; i < activity.itemList.size(); i++) {
                        InvoiceGoodsItem detailItem = (InvoiceGoodsItem) activity.itemList
                            .get(i);
                        detailItem.setGoodsName(newFpdm);
                        detailItem.setSpec(newFphm);
                        detailItem.setAmount("-" + detailItem.getAmount());
                        detailItem.setTax("-" + detailItem.getTax());
                        activity.itemRecords.add(detailItem);
                    }

                    // A new QueryResult is used so the upload's status and message are not mixed
                    // with the query's.
                    activity.itemInfo = new QueryResult();
                    TaxInvoiceClient.uploadInvoiceWithType(
                        LoginReturnData.uinfo, activity.itemInfo,
                        activity.invoiceInfo, activity.itemRecords);
                    if (!(activity.itemInfo.status == "ok")) {
                        InvoiceRedActivity.sendHandlerMessage(activity.handler,
                                2, 0, activity.itemInfo.message);
                    } else {
                        // Success is reported as message 3, carrying the upload's message.
                        InvoiceRedActivity.sendHandlerMessage(activity.handler,
                                3, 0, activity.itemInfo.message);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the stack trace is printed and the error is sent as message 2.
            e.printStackTrace();
            InvoiceRedActivity.sendHandlerMessage(activity.handler, 2, 0, e.toString());
        }
    }
}
