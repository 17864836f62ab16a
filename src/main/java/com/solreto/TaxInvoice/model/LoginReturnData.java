/*
 * Keeps the login response in static fields, so every caller in the process reads and writes one
 * shared copy and needs no instance. Setters replace the stored reference without copying it, so
 * later changes to an array or table passed in are seen by all readers. Nothing here synchronizes
 * access, and every field except fpzl_bm stays null until it is set.
 */
package com.solreto.TaxInvoice.model;

import com.solreto.invoice.model.SessionInfo;
import com.solreto.invoice.model.BuyerInfo;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice2.ClientConfig;

import java.util.Hashtable;

/**
 * 存放服务器返回的登录信息。其在此类中以静态方式设置可供各地方调用
 * 
 *
 */
public class LoginReturnData {
	
	/**
	 * Has no accessor; callers read and assign the public field directly.
	 */
	public static  SessionInfo[] bm_wlfp_fpdmlb;//发票种类代码

	public static  String ewm_edit ;//二维码内容编辑

	public static  ClientConfig uinfo;//客户端配置信息

	public static  ProductInfo[] uinfolist_kpyhd;//开票员数组

	public static  BankInfo[] uinfolist_kpyqx;//开票权限数组

	public static  ClientInfo[] uinfolist_pmxx;//品名信息数组

	public static  BuyerInfo[] wlfp_hcqx;
	
	/**
	 * Starts as "51". It has no getter or setter, so it changes only when the public field is
	 * assigned.
	 */
	public static  String fpzl_bm="51";
	
	/**
	 * Raw Hashtable, so keys and values are untyped and readers must cast them. Its methods are
	 * synchronized, but replacing the field itself is not.
	 */
	public static  Hashtable wlfp_xtbl;
	

	public static String getEwm_edit() {
		return ewm_edit;
	}

	public static ClientConfig getUinfo() {
		return uinfo;
	}

	public static ProductInfo[] getUinfolist_kpyhd() {
		return uinfolist_kpyhd;
	}

	public static BankInfo[] getUinfolist_kpyqx() {
		return uinfolist_kpyqx;
	}

	public static ClientInfo[] getUinfolist_pmxx() {
		return uinfolist_pmxx;
	}

	public static BuyerInfo[] getWlfp_hcqx() {
		return wlfp_hcqx;
	}

	public static Hashtable getWlfp_xtbl() {
		return wlfp_xtbl;
	}

	public static void setEwm_edit(String ewm_edit) {
		LoginReturnData.ewm_edit = ewm_edit;
	}

	public static void setUinfo(ClientConfig clientConfig) {
		LoginReturnData.uinfo = clientConfig;
	}

	public static void setUinfolist_kpyhd(ProductInfo[] uinfolist_kpyhd) {
		LoginReturnData.uinfolist_kpyhd = uinfolist_kpyhd;
	}

	public static void setUinfolist_kpyqx(BankInfo[] uinfolist_kpyqx) {
		LoginReturnData.uinfolist_kpyqx = uinfolist_kpyqx;
	}

	public static void setUinfolist_pmxx(ClientInfo[] uinfolist_pmxx) {
		LoginReturnData.uinfolist_pmxx = uinfolist_pmxx;
	}

	public static void setWlfp_hcqx(BuyerInfo[] wlfp_hcqx) {
		LoginReturnData.wlfp_hcqx = wlfp_hcqx;
	}

	public static void setWlfp_xtbl(Hashtable wlfp_xtbl) {
		LoginReturnData.wlfp_xtbl = wlfp_xtbl;
	}
	
	
	
	
	

}
