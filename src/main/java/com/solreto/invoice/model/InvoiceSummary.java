/*
 * A serializable record of nine String fields that also inherits whatever IntentDataInfo declares,
 * so an instance carries both sets of state. Each field starts as "" and is exposed through a
 * plain getter and setter pair, with no checks or conversion.
 */
package com.solreto.invoice.model;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import java.io.Serializable;

/**
 * 往来单位（25501、54401、92201、27701）。
 */
public class InvoiceSummary extends IntentDataInfo implements Serializable {

	/**
	 * A newly built instance returns empty strings, not null, from every getter declared here. A
	 * setter given null stores null.
	 */
	private String id = "";//_id
	private String name = "";//djxh
	private String taxNo = "";//名称 cnName
	private String address = "";//拼音 cnSpell
	private String phone = "";//证件类型 cardType
	private String bank = "";//标志 cFlag
	private String account = "";//证件号码 cardNum
	private String code = "";//cCode
	private String remark = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
