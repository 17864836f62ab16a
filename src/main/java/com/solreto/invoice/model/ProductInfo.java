/*
 * A serializable row of ten String fields, each exposed through a getter and setter that pass the
 * value through unchanged. All fields default to "".
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 开票员号段（41161、43301、65501），按服务器返回列（即本地表 WLFP_KPYHD 列）的顺序。
 */
public class ProductInfo implements Serializable {

	private String id = "";//Id
	private String unit = "";//发票种类 Fpzl_dm
	private String spec = "";//发票代码 Fp_dm
	private String startNumber = "";//登记序号 Djxh
	private String endNumber = "";//Lg_uuid
	private String amount = "";//开票员 Kpy_dm
	/**
	 * Range bounds are held as strings, so comparing or stepping through them needs parsing by the
	 * caller. Compared as text, "9" sorts after "10", because '9' is greater than '1'.
	 */
	private String taxRate = "";//起始号 Fpqh
	private String tax = "";//终止号 Fpzh
	private String remark = "";//最近使用号 Zjsyh
	/**
	 * This flag is text as well. No method here interprets or restricts its values.
	 */
	private String status = "";//Bjbz

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getStartNumber() {
		return startNumber;
	}

	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}

	public String getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(String endNumber) {
		this.endNumber = endNumber;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
