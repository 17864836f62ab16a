/*
 * Serializable holder of eight string values, each defaulting to an empty string and read or
 * replaced through simple accessors. No value is derived from another, so callers must set each
 * one themselves.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 品目信息（87037），按服务器返回列的顺序。
 */
public class ClientInfo implements Serializable {

	private String code = "";//子目编码 Zmbm
	private String account = "";//子目名称 Zm_mc
	private String name = "";//品目编码 Pmbm
	private String taxNo = "";//发票种类 Fpzl_dm
	private String taxRate = "";//登记序号 Djxh
	private String bank = "";//品目名称 Pm_mc
	private String pinyin = "";//行业代码 Hy_dm
	private String remark = "";//行业名称 Hy_mc

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public String getTaxRate() {
		return taxRate;
	}

	/**
	 * Kept as text, so an unset rate is empty text rather than zero, and any arithmetic needs a
	 * parse by the caller.
	 */
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * Stored as given; no conversion from any other field happens here.
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
