/*
 * Holds process-wide settings and runtime state in public static fields that other classes read
 * and reassign directly. telecomServiceUrl reads its system property only once, when the class is
 * first loaded.
 */
package com.solreto.TaxInvoice.util;

import android.app.ProgressDialog;

/**
 * 应用配置与运行状态(静态)
 */
public final class AppConfig {

	/** 发票服务器地址与端口,登录界面按正式/学习模式重新赋值 */
	public static String serverHost = "tax-server.example";
	public static String serverPort = "5000";

	/** 修改密码(37013)所用的服务器地址与端口,与正式服务器相同 */
	public static String ip = "tax-server.example";
	/**
	 * Starts with the same values as serverHost and serverPort but is a separate pair, so
	 * reassigning one pair leaves the other unchanged.
	 */
	public static String port = "5000";

	/** 电信接口地址(正式),可由系统属性 telecom.service.url 指定 */
	public static String telecomServiceUrl = System.getProperty("telecom.service.url", "http://203.0.113.69:8989/WlfpTelecom/webservice/telecom");

	/** 电信接口的 SOAP 命名空间,也是 SOAPAction 的前缀(占位) */
	public static String webServiceUrl = "http://webservice.example/";

	/** 学习模式 */
	public static boolean isDebugMode = false;

	/** 应用版本号 */
	public static String appVersion;

	/** 终端信息(系统版本-SDK-型号-设备号-版本名) */
	public static String deviceInfoLabel;

	/** 机器编码 */
	public static String imeiKey;

	/** 是否正在更新,退出或清除缓存时置为 false */
	public static boolean isUpdating = false;

	/** 开票后是否另存上传记录(WLFP_FP_UPLOAD 及备份库) */
	public static boolean keepUploadRecords = true;

	/** 连接蓝牙打印机时显示的进度框,连接结束后关闭 */
	public static ProgressDialog progressDialog;

	private AppConfig() {
	}
}
