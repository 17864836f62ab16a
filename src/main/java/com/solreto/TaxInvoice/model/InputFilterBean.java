/*
 * Pairs a pattern string with the message that goes with it; the constructor sets both, and the
 * setters can replace either one later.
 */
package com.solreto.TaxInvoice.model;

/**
 * EditText过滤条件实体类
 * 
 *
 */
public class InputFilterBean {
	
	String patt;
	String message;
	
	
	
	public InputFilterBean(String patt, String message) {
		super();
		this.patt = patt;
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public String getPatt() {
		return patt;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPatt(String patt) {
		this.patt = patt;
	}
	
	
	

}
