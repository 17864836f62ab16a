package com.solreto.TaxInvoice.model.imp;

import android.support.v4.app.DialogFragment;

import com.solreto.TaxInvoice.model.IntentDataInfo;

/**
 * 带数据返回的对话框回调接口
 */
public interface OnDialogDataCallBack extends OnDialogCallBack {
	/**
	 * 对话框返回数据
	 * @param dialog 触发回调的对话框
	 * @param data 返回的数据
	 */
	void onCallBack(DialogFragment dialog, IntentDataInfo data);
}
