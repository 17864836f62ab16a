package com.solreto.TaxInvoice.model.imp;

/**
 * 输入过滤(PatternInputFilter)拦截输入时的提示回调
 */
public interface OnInputFilterCallBack {
	/**
	 * @param message 提示信息
	 */
	void onMessage(String message);
}
