/*
 * Holds the error reply texts whose appearance in a server reply makes
 * RequestBuilder.sendWithRetry send the same message again.
 */
package com.solreto.invoice2;

public final class ErrorMessages {
	private static int connectTimeout = 8000;
	private static int readTimeout = 10000;

	public static String errorConnectFailed = "as_return:err|@|连接服务器失败，请重试！\r\n|EOF|";
	public static String errorNoResponse = "as_return:err|@|未收到服务器返回信息！\r\n|EOF|";
	public static String errorNoSignServer = "无法连接到签名服务器";

	private static int bufferSize = 512 * 1024;
}
