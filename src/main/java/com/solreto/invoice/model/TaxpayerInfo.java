/*
 * A serializable record of eight String fields that start as "". sxh, code, companyName, password
 * and flag have getters and setters. phone, address and remark have only getters, and no code in
 * this class assigns them, so for an instance built here those getters return "".
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 开票员（18425）。
 */
public class TaxpayerInfo implements Serializable {

	private String sxh = "";//纳税人编码
	private String code = "";//开票员编码
	private String companyName = "";//开票员名称
	private String password = "";//密码
	/**
	 * The flag is stored as given, so values other than 1 or 0 are also accepted.
	 */
	private String flag = "";//启用标志 1/0
	private String phone = "";
	private String address = "";
	private String remark = "";

	public String getSxh() {
		return sxh;
	}

	public void setSxh(String sxh) {
		this.sxh = sxh;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getRemark() {
		return remark;
	}

}
