/*
 * Serializable record of twelve string values, each starting as an empty string and exposed
 * through a plain getter and setter pair. Nothing here parses or validates them, so numbers and
 * dates stay as the text they were set with.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 缓存权限（51413）。
 */
public class BuyerInfo implements Serializable {

	/**
	 * Empty-string defaults mean a freshly built object returns no nulls from its getters.
	 */
	private String id = "";//开票员编码 Kpy_bm
	private String invoiceKind = "";//发票种类 Fpzl_dm
	private String invoiceCode = "";//Hczs
	private String startNumber = "";//Hcsj
	private String endNumber = "";//Yxkzje
	private String count = "";//Ychxkje
	private String usedCount = "";//Hcje
	private String operator = "";//Zmbm
	private String cacheDate = "";//Qxyf
	private String status = "";//Ykpzje
	private String remark = "";//Ychzje
	private String cacheLimit = "";//Dzxk

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvoiceKind() {
		return invoiceKind;
	}

	public void setInvoiceKind(String invoiceKind) {
		this.invoiceKind = invoiceKind;
	}

	public String getInvoiceCode() {
		return invoiceCode;
	}

	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public String getStartNumber() {
		return startNumber;
	}

	/**
	 * Stored as text, so a caller comparing ranges must parse first; string order differs from
	 * numeric order when lengths differ, e.g. "9" sorts after "10".
	 */
	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}

	public String getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(String endNumber) {
		this.endNumber = endNumber;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		// Set independently of usedCount; the class derives nothing from the two.
		this.count = count;
	}

	public String getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(String usedCount) {
		this.usedCount = usedCount;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCacheDate() {
		return cacheDate;
	}

	public void setCacheDate(String cacheDate) {
		// Kept as the given text; no date format is applied or checked here.
		this.cacheDate = cacheDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCacheLimit() {
		return cacheLimit;
	}

	public void setCacheLimit(String cacheLimit) {
		this.cacheLimit = cacheLimit;
	}

}
