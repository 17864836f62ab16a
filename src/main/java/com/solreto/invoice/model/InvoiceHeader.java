/*
 * Serializable header record of forty-six string fields with no initializers, so every getter
 * returns null until its value is set. Values are kept as given text and are never parsed, summed
 * or cross-checked against each other. Each setter writes exactly one field and updates nothing
 * else, so a caller changing one figure must also set any related ones. Getters and setters are
 * direct reads and writes with no copying, trimming or validation.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 发票头（11633 的 as_fpxx、90239 的返回），字段顺序即上传值的顺序；未设置的值按原样上传为 "null"。
 */
public class InvoiceHeader implements Serializable {

	/**
	 * Unset fields stay null rather than empty text, so string operations on a getter result need
	 * a null check first.
	 */
	private String code;//发票代码
	private String number;//发票号码
	private String kind;//发票种类
	private String spec;//税务机关代码
	private String unit;//税务机关名称
	private String quantity;//登记序号
	/**
	 * Kept as raw text; no status values are listed or validated here.
	 */
	private String state;//状态
	private String payer;//付款方
	private String tax;
	private String payerIdNo;//付款方证件号码
	private String discount;
	private String discountAmount;//收款方名称
	private String priceWithTax;//收款方证件类型
	private String taxAmount;//收款方证件号码
	private String payee;//收款方电话
	private String reviewer;
	/**
	 * Setting total leaves totalInWords unchanged, and the reverse is also true.
	 */
	private String total;//合计金额
	private String totalInWords;//合计金额大写
	private String noteB;
	private String noteC;
	private String extraA;
	private String remark;//备注
	private String extraC;//开票员名称
	private String extraD;//开票时间
	/**
	 * Text only; no date pattern is applied or checked, so a value in any other format is stored
	 * unchanged.
	 */
	private String extraE;//开票时间 yyyyMMddHHmmss
	/**
	 * Stored like any other field; nothing here compares or interprets it.
	 */
	private String version;
	private String openingBank;//开票员代码
	private String openingAccount;//开票员名称
	private String address;
	private String phone;//红票：原发票号码
	private String fax;//红票：原发票代码
	private String email;//行业
	private String zip;
	private String extraF;
	private String extraG;
	private String taxNo;
	private String companyName;
	private String bankAccount;
	private String invoiceCode;
	private String invoiceNumber;
	private String invoiceDate;
	private String checkCode;
	private String invoiceType;
	private String buyerTaxNo;
	private String salesTaxNo;
	private String totalAmount;

	/**
	 * Every accessor is a direct read or write of one field, and a setter given null stores null.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public String getTax() {
		return tax;
	}

	/**
	 * No total or amount field is recomputed when tax changes.
	 */
	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getPayerIdNo() {
		return payerIdNo;
	}

	public void setPayerIdNo(String payerIdNo) {
		this.payerIdNo = payerIdNo;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getPriceWithTax() {
		return priceWithTax;
	}

	/**
	 * Stored as text; e.g. "100.00" and "100" stay distinct strings, so an equality check compares
	 * text, not value.
	 */
	public void setPriceWithTax(String priceWithTax) {
		this.priceWithTax = priceWithTax;
	}

	public String getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(String taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getReviewer() {
		return reviewer;
	}

	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotalInWords() {
		return totalInWords;
	}

	/**
	 * Takes the text as given; nothing converts total into this form here.
	 */
	public void setTotalInWords(String totalInWords) {
		this.totalInWords = totalInWords;
	}

	public String getNoteB() {
		return noteB;
	}

	public void setNoteB(String noteB) {
		this.noteB = noteB;
	}

	public String getNoteC() {
		return noteC;
	}

	public void setNoteC(String noteC) {
		this.noteC = noteC;
	}

	public String getExtraA() {
		return extraA;
	}

	public void setExtraA(String extraA) {
		this.extraA = extraA;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtraC() {
		return extraC;
	}

	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public String getExtraD() {
		return extraD;
	}

	/**
	 * extraD and extraE are independent; setting one leaves the other as it was.
	 */
	public void setExtraD(String extraD) {
		this.extraD = extraD;
	}

	public String getExtraE() {
		return extraE;
	}

	public void setExtraE(String extraE) {
		this.extraE = extraE;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public String getOpeningAccount() {
		return openingAccount;
	}

	public void setOpeningAccount(String openingAccount) {
		this.openingAccount = openingAccount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getExtraF() {
		return extraF;
	}

	public void setExtraF(String extraF) {
		this.extraF = extraF;
	}

	public String getExtraG() {
		return extraG;
	}

	public void setExtraG(String extraG) {
		this.extraG = extraG;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public String getBuyerTaxNo() {
		return buyerTaxNo;
	}

	public String getSalesTaxNo() {
		return salesTaxNo;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	/**
	 * Independent of total; writing one does not change the other.
	 */
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

}
