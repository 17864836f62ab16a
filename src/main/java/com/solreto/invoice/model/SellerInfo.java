/*
 * A serializable record of eleven String fields, each starting as "". lineNo, categoryPinyin and
 * companyName have only setters, so this class takes those values in but gives no way to read them
 * back. The other eight fields have both a getter and a setter.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 权限/月度限额记录（72201、73301、74401）。
 */
public class SellerInfo implements Serializable {

	private String lineNo = "";
	private String name = "";//所属开票员编码
	private String categoryName = "";//子目编码
	private String categoryPinyin = "";//子目名称
	/**
	 * The value is stored exactly as passed. Nothing checks its length or digits against the
	 * format named beside it.
	 */
	private String email = "";//日期 yyyyMMdd
	private String taxNo = "";//发票种类
	private String companyName = "";//所属开票员名称
	/**
	 * The limit and the used amount are separate strings. Nothing here subtracts one from the
	 * other or keeps the used amount within the limit.
	 */
	private String address = "";//限额
	private String phone = "";
	private String contact = "";//已用
	private String remark = "";

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryPinyin(String categoryPinyin) {
		this.categoryPinyin = categoryPinyin;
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

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
