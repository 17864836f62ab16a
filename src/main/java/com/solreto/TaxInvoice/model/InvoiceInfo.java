/*
 * Holds one invoice record as plain strings, with a getter and setter for each field: number,
 * code, registration number, invoice kind code, payer, industry, machine code, login name and
 * account, state, time and total amount. It is serializable and implements raw Comparable, but its
 * ordering treats every pair of invoices as equal.
 */
package com.solreto.TaxInvoice.model;

import java.io.Serializable;

/**
 *     发票信息实体类
 *     
 *
 */
public class InvoiceInfo implements Serializable, Comparable{
	
	/**
	 * Fixed so serialized instances stay readable after recompiling; changing it makes objects
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4037457512405928089L;

	/**
	 * Returns 0 whatever the argument. A stable sort such as Collections.sort therefore keeps
	 * invoices in their input order, and a sorted set or map that uses this ordering keeps only
	 * one invoice.
	 */
	public int compareTo(InvoiceInfo o) {
		return 0;
	}

	/**
	 * Bridge for the raw Comparable interface. It casts the argument to InvoiceInfo, so comparing
	 * with any other type throws ClassCastException. A null argument passes the cast and yields 0.
	 */
	@Override
	public int compareTo(Object o) {
		return compareTo((InvoiceInfo) o);
	}

	private String num;
	private String tk_daima;//代码
	private String tk_dengji_xuhao;//登记序号
	private String tk_fpzl_dm;//发票种类代码
	private String tk_fukuanfang;//付款方
	private String tk_hangye;//行业
	private String tk_haoma;//发票号码
	private String tk_jddm;//机打代码
	private String tk_login_name;//登录名称
	private String tk_login_zhanghao;//登录账号
	private String tk_state;//状态
	private String tk_sujgmc;
	/**
	 * Time and total amount are kept as unparsed text, so any date or numeric ordering has to
	 * parse them first.
	 */
	private String tk_time;//时间
	private String tk_total_money;//总金额
	
	
	public String getNum() {
		return num;
	}

	public String getTk_daima() {
		return tk_daima;
	}

	public String getTk_dengji_xuhao() {
		return tk_dengji_xuhao;
	}

	public String getTk_fpzl_dm() {
		return tk_fpzl_dm;
	}

	public String getTk_fukuanfang() {
		return tk_fukuanfang;
	}

	public String getTk_hangye() {
		return tk_hangye;
	}

	public String getTk_haoma() {
		return tk_haoma;
	}

	public String getTk_jddm() {
		return tk_jddm;
	}

	public String getTk_login_name() {
		return tk_login_name;
	}

	public String getTk_login_zhanghao() {
		return tk_login_zhanghao;
	}

	public String getTk_state() {
		return tk_state;
	}

	public String getTk_sujgmc() {
		return tk_sujgmc;
	}

	public String getTk_time() {
		return tk_time;
	}

	public String getTk_total_money() {
		return tk_total_money;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTk_daima(String tk_daima) {
		this.tk_daima = tk_daima;
	}

	public void setTk_dengji_xuhao(String tk_dengji_xuhao) {
		this.tk_dengji_xuhao = tk_dengji_xuhao;
	}

	public void setTk_fpzl_dm(String tk_fpzl_dm) {
		this.tk_fpzl_dm = tk_fpzl_dm;
	}

	public void setTk_fukuanfang(String tk_fukuanfang) {
		this.tk_fukuanfang = tk_fukuanfang;
	}

	public void setTk_hangye(String tk_hangye) {
		this.tk_hangye = tk_hangye;
	}

	public void setTk_haoma(String tk_haoma) {
		this.tk_haoma = tk_haoma;
	}

	public void setTk_jddm(String tk_jddm) {
		this.tk_jddm = tk_jddm;
	}

	public void setTk_login_name(String tk_login_name) {
		this.tk_login_name = tk_login_name;
	}

	public void setTk_login_zhanghao(String tk_login_zhanghao) {
		this.tk_login_zhanghao = tk_login_zhanghao;
	}

	public void setTk_state(String tk_state) {
		this.tk_state = tk_state;
	}

	public void setTk_sujgmc(String tk_sujgmc) {
		this.tk_sujgmc = tk_sujgmc;
	}

	public void setTk_time(String tk_time) {
		this.tk_time = tk_time;
	}

	public void setTk_total_money(String tk_total_money) {
		this.tk_total_money = tk_total_money;
	}

	

	
	
}
