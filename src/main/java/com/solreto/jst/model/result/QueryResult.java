package com.solreto.jst.model.result;

/**
 * 请求结果：TaxInvoiceClient 的各方法把服务器返回的状态（"ok" 为成功）和信息写入此对象，
 * 调用方在请求后读取。
 */
public class QueryResult {

	public String status;//状态

	public String message;//信息

}
