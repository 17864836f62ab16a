/*
 * Holds the data for one invoice as the printers read it: header and tail fields are plain strings
 * printed as given, details holds the item rows, forms holds InvoiceItemRecord entries, and format
 * holds a print format code. Callers fill it through the setters and addDetail, then pass it to an
 * InvoicePrinter's print, which reads the getters in a fixed order. setFormat, setPrintStyle,
 * setPrintMode and setListType all write the same format field, so the last call wins. The index
 * inherited from IndexHolder is kept apart from all of these.
 */
package com.solreto.invoice;

import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票
 */
public final class Invoice extends IndexHolder {
    private String invoiceCode;     //发票代码
    private String invoiceNumber;   //发票号码
    private String machine;         //机器编号
    private String machineCode;     //机器代码
    private String industry;        //行业
    private String payeeOrg;        //收款单位
    private String taxpayerCode;    //纳税人识别号

    private String invoiceDate;     //发票日期
    private String payee;   //收款人
    private String payer;   //付款人
    /**
     * Kept as text rather than a number; ApsPrinter and StylusPrinter write it after an indent
     * exactly as stored, with no formatting.
     */
    private String amount;  //金额
    private String amountInWords;  //大写金额
    private String institutionDesignation;  //机构标志
    private String payerId;  //付款方识别号
    private String remark;  //备注


    /**
     * 发票内容详单
     */
    private List<InvoiceDetail> details = new ArrayList<InvoiceDetail>();

    /**
     * Starts as an empty list; setForms replaces the reference rather than copying, and toString
     * walks it, so it has to stay non-null.
     */
    private List<InvoiceItemRecord> forms = new ArrayList<InvoiceItemRecord>();

    /**
     * 打印格式 Constants.FORMAT_INVOICE / FORMAT_FORM / FORMAT_TEST
     */
    private int format;

    public final int getFormat() {
        return format;
    }

    public final void setFormat(int format) {
        this.format = format;
    }

    /**
     * Copies only the format field of the given style; a null style throws a NullPointerException
     * when that field is read.
     */
    public final void setPrintStyle(PrintStyle style) {
        setFormat(style.format);
    }

    /**
     * Same effect as setFormat and setListType: the mode number is stored unchanged as the format.
     */
    public final void setPrintMode(int mode) {
        setFormat(mode);
    }

    public final void setListType(int listType) {
        setFormat(listType);
    }

    public final List<InvoiceItemRecord> getForms() {
        return forms;
    }

    /**
     * Rows print in the order added; both printers add blank lines so the item area takes at least
     * five rows, and it grows past that when more rows are added.
     */
    public final void addDetail(InvoiceDetail detail) {
        details.add(detail);
    }


    public final void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in getForms
     * and toString.
     */
    public final void setForms(List<InvoiceItemRecord> forms) {
        this.forms = forms;
    }

    /**
     * Returns the live list, not a copy; the printers iterate it directly while printing.
     */
    public final List<InvoiceDetail> getDetails() {
        return details;
    }

    public final void setInvoiceNumber(String number) {
        this.invoiceNumber = number;
    }

    public final String getInvoiceCode() {
        return invoiceCode;
    }

    public final void setMachine(String machine) {
        this.machine = machine;
    }

    public final String getInvoiceNumber() {
        return invoiceNumber;
    }

    public final void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public final String getMachine() {
        return machine;
    }

    public final void setIndustry(String industry) {
        this.industry = industry;
    }

    public final String getMachineCode() {
        return machineCode;
    }

    public final void setPayeeOrg(String payeeOrg) {
        this.payeeOrg = payeeOrg;
    }

    public final String getIndustry() {
        return industry;
    }

    public final void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }

    public final String getPayeeOrg() {
        return payeeOrg;
    }

    public final void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public final String getTaxpayerCode() {
        return taxpayerCode;
    }

    public final void setPayee(String payee) {
        this.payee = payee;
    }

    public final String getInvoiceDate() {
        return invoiceDate;
    }

    public final void setPayer(String payer) {
        this.payer = payer;
    }

    public final String getPayee() {
        return payee;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final String getPayer() {
        return payer;
    }

    public final void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setInstitutionDesignation(String institutionDesignation) {
        this.institutionDesignation = institutionDesignation;
    }

    public final String getAmountInWords() {
        return amountInWords;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getInstitutionDesignation() {
        return institutionDesignation;
    }

    public final void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getPayerId() {
        return payerId;
    }

    @Override
    public final String toString() {
        // Builds a one-line dump of the header fields, then each detail and each form followed by
        // a comma, e.g. two details give detail=[A,B,].
        StringBuffer sb = new StringBuffer();
        sb.append("Invoice{");

        sb.append("code='" + invoiceCode + "'");
        sb.append(", number='" + invoiceNumber + "'");
        sb.append(", machine='" + machine + "'");
        sb.append(", machineCode='" + machineCode + "'");
        sb.append(", industry='" + industry + "'");
        sb.append(", payeeOrg='" + payeeOrg + "'");
        sb.append(", taxpayerCode='" + taxpayerCode + "'");
        sb.append(", invoiceDate='" + invoiceDate + "'");
        sb.append(", payee='" + payee + "'");
        sb.append(", payer='" + payer + "'");
        sb.append(", amount='" + amount + "'");
        sb.append(", amountInWords='" + amountInWords + "'");
        sb.append(", institutionDesignation='" + institutionDesignation + "'");
        // payerId is printed under the label fkfzjhm.
        sb.append(", fkfzjhm='" + payerId + "'");

        sb.append(", detail=[");
        for (InvoiceDetail detail : details) {
            // InvoiceDetail.toString goes through its formatting getters, so an empty or
            // non-numeric price or total shows as 0.00 here.
            sb.append(detail.toString() + ",");
        }
        sb.append("]");

        sb.append(", formList=[");
        for (InvoiceItemRecord form : forms) {
            sb.append(form.toString() + ",");
        }
        sb.append("]");

        return sb.toString();
    }

}
