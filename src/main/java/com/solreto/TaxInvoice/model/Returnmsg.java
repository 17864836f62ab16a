/*
 * Carries a login reply as three strings (status, message and result content), with getters,
 * setters and a toString that prints all three and shows null for any that are unset.
 */
package com.solreto.TaxInvoice.model;

/**
 * 用户登录返回的信息，主要包括状态和单据内容
 * 
 *
 */
public class Returnmsg {
	
	private String STATUS;
	
	private String MSG;
	
    private String result;

	public String getMSG() {
		return MSG;
	}

	public String getResult() {
		return result;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	@Override
	public String toString() {
		return "Returnmsg [STATUS=" + STATUS + ", MSG=" + MSG + ", result="
				+ result + "]";
	}

	
    
    
	
	

}
