package com.solreto.TaxInvoice.util;

/**
 * 应用配置与运行状态(静态)
 */
public final class AppConfig {

	/** 发票服务器地址与端口,登录界面按正式/学习模式重新赋值 */
	public static String serverHost = "tax-server.example";
	public static String serverPort = "5000";

	/** 修改密码(37013)所用的服务器地址与端口,与正式服务器相同 */
	public static String ip = "tax-server.example";
	public static String port = "5000";

	/** 电信接口地址(正式) */
	public static String telecomServiceUrl = "http://203.0.113.69:8989/WlfpTelecom/webservice/telecom";

	/** 学习模式 */
	public static boolean isDebugMode = false;

	/** 应用版本号 */
	public static String appVersion;

	/** 终端信息(系统版本-SDK-型号-设备号-版本名) */
	public static String deviceInfoLabel;

	/** 机器编码 */
	public static String imeiKey;

	private AppConfig() {
	}
}
