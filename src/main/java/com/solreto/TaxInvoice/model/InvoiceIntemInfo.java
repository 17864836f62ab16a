/*
 * Holds one line of an invoice item list as strings, with a getter and setter for each field:
 * goods code, unit price, number, id, amount, item name, quantity and two further fields. Price,
 * quantity and amount stay as text, so nothing here does arithmetic on them or checks them against
 * each other.
 */
package com.solreto.TaxInvoice.model;

import java.io.Serializable;

/**
 *    开票清单实体类
 *    
 *
 */
public class InvoiceIntemInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
	 * or renaming these fields changes it and breaks reading objects that were serialized before
	 * the change.
	 */
	private String pm_daima; //商品代码
	private String pm_danjia;//商品单价
	private String pm_haoma;//商品号码
	private String pm_id;//id
	private String pm_money;// 金额
	private String pm_pinmu;//品名
	private String pm_shuliang;//商品数量
	private String pm_xuhao;
	private String pm_zmdm;
	
	public String getPm_daima() {
		return pm_daima;
	}

	public String getPm_danjia() {
		return pm_danjia;
	}

	public String getPm_haoma() {
		return pm_haoma;
	}

	public String getPm_id() {
		return pm_id;
	}

	public String getPm_money() {
		return pm_money;
	}

	public String getPm_pinmu() {
		return pm_pinmu;
	}

	public String getPm_shuliang() {
		return pm_shuliang;
	}

	public String getPm_xuhao() {
		return pm_xuhao;
	}

	public String getPm_zmdm() {
		return pm_zmdm;
	}

	public void setPm_daima(String pm_daima) {
		this.pm_daima = pm_daima;
	}

	public void setPm_danjia(String pm_danjia) {
		this.pm_danjia = pm_danjia;
	}

	public void setPm_haoma(String pm_haoma) {
		this.pm_haoma = pm_haoma;
	}

	public void setPm_id(String pm_id) {
		this.pm_id = pm_id;
	}

	public void setPm_money(String pm_money) {
		this.pm_money = pm_money;
	}

	public void setPm_pinmu(String pm_pinmu) {
		this.pm_pinmu = pm_pinmu;
	}

	public void setPm_shuliang(String pm_shuliang) {
		this.pm_shuliang = pm_shuliang;
	}

	public void setPm_xuhao(String pm_xuhao) {
		this.pm_xuhao = pm_xuhao;
	}

	public void setPm_zmdm(String pm_zmdm) {
		this.pm_zmdm = pm_zmdm;
	}
	
}
