/*
 * Holds a taxpayer's registration number, name, identification number, business address, tax
 * authority, seller code and management mode as strings. It is serializable and has a getter and
 * setter for each field.
 */
package com.solreto.TaxInvoice.model;

import java.io.Serializable;

public class UserNameInformation implements Serializable {

	/**
	 * Fixed at 1L. It must be changed by hand if a field change should make objects serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String NSRDJXH;//登记序号
	private String NSRMC;//名称
	private String NSRSBH;//识别号
	private String JYDZ;//经营地址
	private String SSSWJG;//所属税务机关
	private String NSRBM;//销方企业编码
	private String SSZGFS;//所属主管方式
	
	
	
	public String getJYDZ() {
		return JYDZ;
	}
	public String getNSRBM() {
		return NSRBM;
	}
	public String getNSRDJXH() {
		return NSRDJXH;
	}
	public String getNSRMC() {
		return NSRMC;
	}
	public String getNSRSBH() {
		return NSRSBH;
	}
	public String getSSSWJG() {
		return SSSWJG;
	}
	public String getSSZGFS() {
		return SSZGFS;
	}
	public void setJYDZ(String JYDZ) {
		this.JYDZ = JYDZ;
	}
	public void setNSRBM(String nSRBM) {
		NSRBM = nSRBM;
	}
	public void setNSRDJXH(String nSRDJXH) {
		NSRDJXH = nSRDJXH;
	}
	public void setNSRMC(String nSRMC) {
		NSRMC = nSRMC;
	}
	public void setNSRSBH(String nSRSBH) {
		NSRSBH = nSRSBH;
	}
	public void setSSSWJG(String sSSWJG) {
		SSSWJG = sSSWJG;
	}
	public void setSSZGFS(String sSZGFS) {
		SSZGFS = sSZGFS;
	}
	/**
	 * Lists all seven fields in declaration order and prints null for any that are unset. The
	 * semicolon after the body is an empty declaration and has no effect.
	 */
	@Override
	public String toString() {
		return "UserNameInformation [NSRDJXH=" + NSRDJXH + ", NSRMC=" + NSRMC
				+ ", NSRSBH=" + NSRSBH + ", JYDZ=" + JYDZ + ", SSSWJG="
				+ SSSWJG + ", NSRBM=" + NSRBM + ", SSZGFS=" + SSZGFS + "]";
	};
	
	
	
}
