/*
 * A serializable row of nine text columns, kept as private String fields that are read and written
 * only through their paired getters and setters. No method checks, trims or converts a value, so
 * digits, codes and flags are all held as strings and any parsing is left to the caller.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 常用商品（11631），按本地商品表列。
 */
public class InvoiceLine implements Serializable {

	/**
	 * Every field starts as "", so a getter called before its setter returns an empty string
	 * rather than null. A setter given null stores null.
	 */
	private String id = "";//id
	private String remark = "";//djxh
	private String invoiceCode = "";//商品名称 spmc
	private String invoiceNumber = "";//规格型号 ggxh
	private String price = "";//拼音 pyzj
	private String sequenceNo = "";//单位 dw
	private String amount = "";//单价 dj
	private String quantity = "";//折扣 zk
	private String unit = "";//有效标志 yxbz

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
