/*
 * Serializable line record of twenty string values, all starting null, read through getters and
 * mostly replaced through setters. Nothing is parsed, computed or checked, so amounts and rates
 * stay as the given text.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 发票明细（11633 的 as_fpmx、90239 的返回），字段顺序即上传值的顺序；未设置的值按原样上传为 "null"。
 */
public class InvoiceGoodsItem implements Serializable {

	/**
	 * No initializers, so unlike the empty-string models, a new instance returns null from each
	 * getter until a value is set.
	 */
	private String lineNo;
	private String goodsName;//发票代码
	private String spec;//发票号码
	private String unit;//品目名称
	/**
	 * price, amount and tax are each stored separately; the class computes none of them from the
	 * others, so changing one updates nothing else.
	 */
	private String price;//数量
	private String amount;//单价
	/**
	 * Text only; an unset rate is null, so a caller that parses it must handle null first.
	 */
	private String taxRate;
	private String tax;//金额
	private String quantity;//品目编码
	private String goodsCode;//序号
	/**
	 * Held as a string like the other fields; no boolean conversion happens here.
	 */
	private String taxIncluded;
	private String extraC;//子目代码
	private String discountAmount;
	private String discountRate;
	private String netAmount;
	private String itemDiscountAmount;
	private String itemDiscountRate;
	private String preferentialFlag;
	private String listLineCount;
	private String unitPrice;//品名

	/**
	 * Getters return the stored value and setters overwrite it without checks; a null argument is
	 * stored as is.
	 */
	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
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

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getTaxIncluded() {
		return taxIncluded;
	}

	public void setTaxIncluded(String taxIncluded) {
		this.taxIncluded = taxIncluded;
	}

	public String getExtraC() {
		return extraC;
	}

	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public String getNetAmount() {
		return netAmount;
	}

	public String getItemDiscountAmount() {
		return itemDiscountAmount;
	}

	public String getItemDiscountRate() {
		return itemDiscountRate;
	}

	public String getPreferentialFlag() {
		return preferentialFlag;
	}

	public String getListLineCount() {
		return listLineCount;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

}
