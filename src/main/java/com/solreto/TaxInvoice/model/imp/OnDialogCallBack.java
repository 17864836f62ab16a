package com.solreto.TaxInvoice.model.imp;

import android.support.v4.app.DialogFragment;

/**
 * 对话框(DialogFragment)的回调接口，由弹出对话框的Activity或Fragment实现
 */
public interface OnDialogCallBack {
	/**
	 * 确定类按钮
	 * @param dialog 触发回调的对话框，可用getTag()区分
	 * @param which 按钮，如DialogInterface.BUTTON_POSITIVE、BUTTON_NEUTRAL
	 */
	void onSure(DialogFragment dialog, int which);

	/** 取消对话框 */
	void onCancel(DialogFragment dialog);

	/** 对话框中出错或输入校验未通过 */
	void onError(DialogFragment dialog, String error);

	/** 对话框关闭 */
	void onDismiss(DialogFragment dialog);
}
