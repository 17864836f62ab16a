/*
 * Issues an invoice on a worker thread. run builds an InvoiceHeader from the activity's edit
 * fields and from the logged-in client data held statically in LoginReturnData. buildDetails then
 * turns each InvoiceBundle in items into an InvoiceGoodsItem and writes total, total in words and
 * possibly email back onto that same header. Header and details go to TaxInvoiceClient, which
 * fills a QueryResult. On status "ok" the record is saved through the activity; otherwise handler
 * messages 2 and 3 report the failure. The activity's edit texts are read from this worker thread
 * while it runs, so they must hold their values before start is called.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

final class InvoiceIssueThread extends Thread {
    public InvoiceIssueThread(InvoiceIssuingActivity issuingActivity, List items) {
        this.activity = issuingActivity;
        this.items = items;
    }

    private List items;

    /**
     * Source of every screen value used below; its edit texts are read during run, not when the
     * thread is constructed.
     */
    final InvoiceIssuingActivity activity;

    /**
     * Converts bundles to goods items and sums their amounts, and also sets the header's total,
     * total in words and possibly email. A null list yields an empty result and a total of 0.
     */
    private List buildDetails(List list, InvoiceHeader invoiceHeader) {
        double amount = 0;
        List details = new ArrayList();
        // The null check in the loop condition makes a null list act like an empty one instead of
        // throwing.
        for (int i = 0; list != null && i < list.size(); i++) {
            InvoiceGoodsItem detailInfo = new InvoiceGoodsItem();
            // Goods code is the 1-based position, so the first bundle gets "1" and the third gets
            // "3".
            detailInfo.setGoodsCode(String.valueOf(i + 1));
            // Detail fields are copied into differently named item setters: remark into unit,
            // goods name into unit price, amount into tax, price into amount, quantity into price.
            // The client lookup below compares against unit, so it depends on unit holding the
            // remark.
            detailInfo.setUnit(((InvoiceBundle) list.get(i)).getDetail().getRemark());
            detailInfo.setUnitPrice(((InvoiceBundle) list.get(i)).getDetail().getGoodsName());
            detailInfo.setTax(((InvoiceBundle) list.get(i)).getDetail().getAmount());
            // Every item carries the invoice code and number typed on screen, in its goods-name
            // and spec fields.
            detailInfo.setGoodsName(activity.invoiceCodeEdit.getText() + "");
            detailInfo.setSpec(activity.invoiceNumberEdit.getText() + "");
            detailInfo.setAmount(((InvoiceBundle) list.get(i)).getDetail().getPrice());
            detailInfo.setPrice(((InvoiceBundle) list.get(i)).getDetail().getQuantity());
            // ExtraC starts empty and is overwritten only when a client entry matches both unit
            // and industry below.
            detailInfo.setExtraC("");

            // Scans all ClientInfo entries. An entry matches when its bank equals the item's unit
            // and its remark equals the industry text; if several match, the last one wins for
            // quantity and ExtraC.
            ClientInfo[] clientInfos = LoginReturnData.getUinfolist_pmxx();
            for (int j = 0; j < clientInfos.length; j++) {
                String industry = activity.industryEdit.getText().toString();
                if (detailInfo.getUnit().equals(clientInfos[j].getBank())
                        && industry.equals(clientInfos[j].getRemark())) {
                    detailInfo.setQuantity(clientInfos[j].getName());
                    detailInfo.setExtraC(clientInfos[j].getCode());
                }
                // Independently of the unit match, any entry whose remark equals the industry text
                // sets the shared header's email to "[pinyin]remark". Each item repeats this
                // write, and the last such entry decides the value.
                if (clientInfos[j].getRemark().equals(activity.industryEdit.getText().toString())) {
                    invoiceHeader.setEmail("[" + clientInfos[j].getPinyin() + "]" + clientInfos[j].getRemark());
                }

            }

            // The amount text is parsed as a double; a non-numeric amount throws
            // NumberFormatException, which propagates out of run.
            amount += Double.parseDouble(((InvoiceBundle) list.get(i)).getDetail().getAmount()
                    .toString());
            details.add(detailInfo);
        }
        // The same sum feeds both the Chinese-words total and the two-decimal total. Example:
        // amounts "10" and "2.5" give 12.5 for both calls.
        invoiceHeader.setTotalInWords(TaxInvoiceUtil.toChineseAmount(Double.parseDouble(String
                .valueOf(amount))));
        invoiceHeader.setTotal(TaxInvoiceUtil.formatTwoDecimals(amount));
        return details;
    }

    @Override
    public final void run() {
        // Header fields come from the logged-in client data and the screen. State "1" is the value
        // RedIssueThread requires before an invoice may be reversed.
        InvoiceHeader header = new InvoiceHeader();
        header.setQuantity(LoginReturnData.getUinfo().getAddress());
        header.setCode(activity.invoiceCodeEdit.getText() + "");
        header.setNumber(activity.invoiceNumberEdit.getText() + "");
        header.setRemark(activity.remarkEdit.getText().toString().trim() + "");
        header.setState("1");
        header.setPayer(activity.payerEdit.getText() + "");
        header.setKind(LoginReturnData.fpzl_bm + "");
        header.setDiscountAmount(LoginReturnData.getUinfo().getPhone());
        header.setTaxAmount(LoginReturnData.getUinfo().getInvoiceType());
        header.setPriceWithTax(LoginReturnData.getUinfo().getBankAccount());
        // ExtraD and ExtraE both get the login timestamp with its date separators removed.
        // RedIssueThread later passes ExtraE to compareDates when deciding on reversal.
        header.setExtraD(TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
        header.setExtraE(TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
        header.setExtraC(LoginReturnData.getUinfo().getTaxId());
        header.setOpeningAccount(LoginReturnData.getUinfo().getTaxId());
        header.setOpeningBank(LoginReturnData.getUinfo().getAccount());
        header.setSpec(LoginReturnData.getUinfo().getAmount());
        header.setUnit(LoginReturnData.getUinfo().getInvoiceNumber());
        header.setPayee(LoginReturnData.getUinfo().getInvoiceCode());
        // The payer id is upper-cased by the activity's static helper before upload.
        header.setPayerIdNo(InvoiceIssuingActivity.toUpper(activity.payerIdEdit.getText().toString()));

        // Must run before the upload, because it fills total, total in words and email on this
        // header.
        List details = buildDetails(items, header);

        // 上传数据

        TaxInvoiceClient tc = new TaxInvoiceClient();
        QueryResult result = new QueryResult();

        // The upload reports its outcome by filling the passed QueryResult's status and message,
        // not by returning a value.
        tc.uploadInvoiceWithType(LoginReturnData.uinfo, result, header, details);
        // On success, saving is left to the activity. On failure, message 2 is sent with no
        // payload first, then message 3 carries the server message.
        if (result.status.equals("ok"))
            InvoiceIssuingActivity.saveInvoiceRecord(activity, header, details);
        else {
            InvoiceIssuingActivity.sendHandlerMessage(activity, 2, null);
            InvoiceIssuingActivity.sendHandlerMessage(activity, 3, result.message);
        }
    }
}
