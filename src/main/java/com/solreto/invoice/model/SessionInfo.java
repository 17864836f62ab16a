/*
 * A serializable record of four String fields that default to "". The two code fields have getters
 * and setters, while billingReRequire and damageReRequire can be set but not read back through
 * this class.
 */
package com.solreto.invoice.model;

import java.io.Serializable;

/**
 * 发票种类（57149）。
 */
public class SessionInfo implements Serializable {

	private String invoiceTypeCode = "";//Fpdmmc
	private String invoiceKindCode = "";//Fpdmjc
	/**
	 * Both flags are stored as raw strings, with no check of their values.
	 */
	private String billingReRequire = "";
	private String damageReRequire = "";

	public String getInvoiceTypeCode() {
		return invoiceTypeCode;
	}

	public void setInvoiceTypeCode(String invoiceTypeCode) {
		this.invoiceTypeCode = invoiceTypeCode;
	}

	public String getInvoiceKindCode() {
		return invoiceKindCode;
	}

	public void setInvoiceKindCode(String invoiceKindCode) {
		this.invoiceKindCode = invoiceKindCode;
	}

	public void setBillingReRequire(String billingReRequire) {
		this.billingReRequire = billingReRequire;
	}

	public void setDamageReRequire(String damageReRequire) {
		this.damageReRequire = damageReRequire;
	}

}
