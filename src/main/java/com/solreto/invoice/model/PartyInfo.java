/*
 * A serializable record of ten String fields, each with a getter and setter that store and return
 * the value unchanged. Values that read as dates or amounts are kept as text, so nothing here
 * formats, sums or compares them.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 超限额记录（41101、14401）。
 */
public class PartyInfo implements Serializable {

	/**
	 * Each field starts as "", so a getter returns null only after its setter was called with
	 * null.
	 */
	private String lineNo = "";
	private String typeCode = "";//种类代码
	private String categoryName = "";//子目代码
	private String account = "";//日期
	private String email = "";//金额
	/**
	 * The setter stores whatever string it is given. No code-to-name lookup or replacement happens
	 * in this class.
	 */
	private String taxNo = "";//种类（显示时换成名称）
	private String remark = "";//余额
	private String contact = "";
	private String phone = "";
	private String bank = "";//所属编码

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

}
