/*
 * Holds VPDN network settings as strings: network type, access number, user name, password, device
 * id, state, carrier and carrier state. An instance can be built empty or with the first four
 * values, and every field has a getter and setter. It is serializable, so all eight fields, the
 * password included, are written when an instance is serialized.
 */
package com.solreto.TaxInvoice.model;

import java.io.Serializable;

/**
 * VPDN实体类
 * 
 *
 */
public class VPDNBean implements Serializable {
private static final long serialVersionUID = 369557078500951423L;
	
	private String vpdn_type;//网络类型
	private String vpdn_service;//接入号码
	private String vpdn_userName;//用户名
	private String vpdn_passWord;//密码
	private String vpdn_zhanghao;//设备ID号
	private String vpdn_state;//状态
	private String vpdn_yunyingshang;//运营商
	private String yunyingshang_state;//运营商状态

	/**
	 * Leaves all eight fields null, to be filled through the setters.
	 */
	public VPDNBean(){
		
	}
	
	/**
	 * Sets only type, access number, user name and password; device id, state, carrier and carrier
	 * state stay null until their setters run.
	 */
	public VPDNBean(String vpdn_type, String vpdn_service,
			String vpdn_userName, String vpdn_passWord) {
		this.vpdn_type = vpdn_type;
		this.vpdn_service = vpdn_service;
		this.vpdn_userName = vpdn_userName;
		this.vpdn_passWord = vpdn_passWord;
	}

	/**
	 * Static, so it returns the class constant without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getVpdn_passWord() {
		return vpdn_passWord;
	}

	public String getVpdn_service() {
		return vpdn_service;
	}

	public String getVpdn_state() {
		return vpdn_state;
	}

	public String getVpdn_type() {
		return vpdn_type;
	}

	public String getVpdn_userName() {
		return vpdn_userName;
	}

	public String getVpdn_yunyingshang() {
		return vpdn_yunyingshang;
	}

	public String getVpdn_zhanghao() {
		return vpdn_zhanghao;
	}

	public String getYunyingshang_state() {
		return yunyingshang_state;
	}

	public void setVpdn_passWord(String vpdn_passWord) {
		this.vpdn_passWord = vpdn_passWord;
	}

	public void setVpdn_service(String vpdn_service) {
		this.vpdn_service = vpdn_service;
	}

	public void setVpdn_state(String vpdn_state) {
		this.vpdn_state = vpdn_state;
	}

	public void setVpdn_type(String vpdn_type) {
		this.vpdn_type = vpdn_type;
	}

	public void setVpdn_userName(String vpdn_userName) {
		this.vpdn_userName = vpdn_userName;
	}

	public void setVpdn_yunyingshang(String vpdn_yunyingshang) {
		this.vpdn_yunyingshang = vpdn_yunyingshang;
	}

	public void setVpdn_zhanghao(String vpdn_zhanghao) {
		this.vpdn_zhanghao = vpdn_zhanghao;
	}

	public void setYunyingshang_state(String yunyingshang_state) {
		this.yunyingshang_state = yunyingshang_state;
	}

	
	
	

	
	
	
	
}
