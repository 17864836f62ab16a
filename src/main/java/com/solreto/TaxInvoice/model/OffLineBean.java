/*
 * Holds one offline invoice record and its upload outcome as strings, with a getter and setter for
 * each field: invoice number and code, amount, payer, account, registration number, issue time,
 * upload time, server reply and status. No field is parsed or checked here, so an amount or status
 * holds whatever text the producer wrote.
 */
package com.solreto.TaxInvoice.model;

/**
 * 脱机信息实体类
 * 
 *
 */
public class OffLineBean {
	
	private String fphm;//脱机发票号码
	private String uploadTime;//文件上传时间
	private String fpdm;//脱机发票代码
	private String kpje;//脱机开票金额
	/**
	 * Holds the server's response text for the upload; it is set apart from uploadTime, so either
	 * one can be present without the other.
	 */
	private String uploadLog;//服务器响应信息
	private String fkfmc;//付款方名称
	private String account;//开票账户
	private String djxh;//登记序号
	private String kpTime;//开票时间
	/**
	 * A string rather than a boolean, so callers compare its text; it stays null until set.
	 */
	private String isSuccess;//状态
	private String id;//id
	
	

	
	
	public String getAccount() {
		return account;
	}

	public String getDjxh() {
		return djxh;
	}

	public String getFkfmc() {
		return fkfmc;
	}

	public String getFpdm() {
		return fpdm;
	}

	public String getFphm() {
		return fphm;
	}

	public String getId() {
		return id;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public String getKpTime() {
		return kpTime;
	}

	public String getKpje() {
		return kpje;
	}

	public String getUploadLog() {
		return uploadLog;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDjxh(String djxh) {
		this.djxh = djxh;
	}

	public void setFkfmc(String fkfmc) {
		this.fkfmc = fkfmc;
	}

	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}

	public void setFphm(String fphm) {
		this.fphm = fphm;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setKpTime(String kpTime) {
		this.kpTime = kpTime;
	}

	public void setKpje(String kpje) {
		this.kpje = kpje;
	}

	public void setUploadLog(String uploadLog) {
		this.uploadLog = uploadLog;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	
	
	

}
