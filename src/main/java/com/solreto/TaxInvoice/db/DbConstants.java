/*
 * Holds the database file name, the schema version and the table names that the open helper and
 * the handler share. Raising dbVersion makes TAXSqliteOpenHelper run onUpgrade, which drops most
 * tables and rebuilds them empty.
 */
package com.solreto.TaxInvoice.db;

/**
 * 数据库常量
 */
public final class DbConstants {
	/**
	 * 数据库名称
	 */
	public static String dbName = "tax_solreto.db";
	/**
	 * 数据库版本号
	 */
	public static int dbVersion = 23;
	/**
	 * 发票天开表名称
	 */
	public static String invoiceTable = "fapiaotiankai";
	/**
	 * 发票天开品目信息表名称
	 */
	public static String invoiceItemTable = "fapiaotiankai_pinmu_info";

	/**
	 * 消息表名称
	 */
	public static String messageTable = "message";
	
	// 往来单位表
	public static String counterpartyTable = "WLFP_WLDW";
	
	/**
	 * Goods list table, which onUpgrade drops and recreates.
	 */
	public static String goodsListTable = "WLFP_SPQD";
	// 登陆信息表
	public static String loginTable = "WLFP_LOGIN";
	// 开票员授权信息表
	public static String kpyPermissionTable = "WLFP_KPYQX";
	// 开票员品目信息表
	public static String itemInfoTable = "WLFP_PMXX";
	// 开票员发票信息表
	public static String kpyHeadTable = "WLFP_KPYHD";
	// 发票代码列表
	public static String invoiceCodeTable = "WLFP_FPDMLB";
	// 发票上传
	public static String uploadTable = "WLFP_FP_UPLOAD";
	// 红冲权限表
	public static String hcPermissionTable = "WLFP_HCQX";
	// 系统表信息
	public static String systemTable = "WLFP_XTBL";  
	// 账号税银号
	public static String zjsyhTable = "WLFP_ZJSYH";
	/**
	 * Must match the literal name MESSAGE_ANDROID written in onCreate.
	 */
	public static String androidMessageTable = "MESSAGE_ANDROID";
}
