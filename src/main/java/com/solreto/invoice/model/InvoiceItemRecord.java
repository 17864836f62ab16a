/*
 * Serializable record of eleven string fields that inherits from IntentDataInfo; all fields
 * default to empty text and are accessed through plain getter and setter pairs. Nothing here
 * parses quantity, price or amount or checks that they agree, so the caller supplies consistent
 * values.
 */
package com.solreto.invoice.model;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import java.io.Serializable;

/**
 * 清单行（11630、11632）；作为 InvoiceBundle 的品目行时 remark 为品目名称。
 */
public class InvoiceItemRecord extends IntentDataInfo implements Serializable {

	/**
	 * Empty-string defaults mean a new record, such as the one InvoiceBundle creates for its
	 * detail, returns no nulls from its getters.
	 */
	private String id = "";
	private String invoiceCode = "";
	private String invoiceNumber = "";
	private String goodsName = "";//商品名称
	private String spec = "";//规格型号
	private String unit = "";//单位
	/**
	 * Text, not a number; e.g. "2" and "2.0" are different values to equals.
	 */
	private String quantity = "";//数量
	private String price = "";//单价
	/**
	 * Not computed from quantity and price; setting either one leaves this unchanged.
	 */
	private String amount = "";//金额
	private String discountRate = "";//折扣
	private String remark = "";//品目名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Stores the argument as given; passing null replaces the empty default with null.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
