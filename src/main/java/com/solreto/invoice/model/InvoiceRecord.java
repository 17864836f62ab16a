/*
 * One result row, held as thirteen private String fields that each start as "". invoiceKind,
 * buyerName, amount, taxAmount, drawer and remark have only setters here, so this class accepts
 * those values but offers no getter to read them back. Nothing is checked or converted, and every
 * setter stores its argument as given.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 发票查询结果（21227）的一行。
 */
public class InvoiceRecord implements Serializable {

	private String invoiceKind = "";
	private String invoiceCode = "";
	private String invoiceNumber = "";
	private String buyerName = "";
	/**
	 * The issue time is kept as an unparsed string, so any ordering or comparison by time depends
	 * on the text format the setter received.
	 */
	private String issueDate = "";//开票时间
	private String amount = "";
	private String taxAmount = "";
	private String totalMoney = "";
	private String status = "";
	private String drawer = "";
	private String remark = "";
	/**
	 * totalCount and totalAmount are stored as given. They are not computed here from amount,
	 * taxAmount or totalMoney.
	 */
	private String totalCount = "";//总条数
	private String totalAmount = "";//总金额

	public void setInvoiceKind(String invoiceKind) {
		this.invoiceKind = invoiceKind;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDrawer(String drawer) {
		this.drawer = drawer;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

}
