/*
 * Serializable holder of six string values filled by setters. Every field starts as an empty
 * string, so the getters return empty text rather than null until something is stored.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 开票权限（61751）：发票种类、子目、限额等，按服务器返回列的顺序。
 */
public class BankInfo implements Serializable {

	private String code = "";//发票种类代码 Fpzl_dm
	private String name = "";//子目编码 Zmbm
	private String taxNo = "";//开票金额 Kpje
	private String maxCount = "";//Chje
	private String status = "";//Cdeje
	private String permissionCode = "";

	public String getCode() {
		return code;
	}

	/**
	 * Setters store the argument as given, without trimming or checks, so a null passed in
	 * replaces the empty default.
	 */
	public void setCode(String code) {
		this.code = code;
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

	public String getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPermissionCode(String permissionCode) {
		this.permissionCode = permissionCode;
	}

}
