/*
 * The three public methods differ only in title and message text. Each one builds a
 * DialogShowTask, and showDialog runs it on the main thread: directly when already there,
 * otherwise through a Handler on the main looper.
 */
package com.solreto.TaxInvoice.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示/出错对话框。可在后台线程中调用：对话框总在主线程显示
 */
public final class TaxDialogUtil {

	private TaxDialogUtil() {
	}

	/**
	 * 操作出错提示
	 * @param message 出错说明
	 */
	public static void showExceptionDialog(Context context, String message) {
		showDialog(context, "错误", message);
	}

	/**
	 * 一般提示(如输入校验)
	 * @param message 提示内容
	 */
	public static void showPromptDialog(Context context, String message) {
		showDialog(context, "提示", message);
	}

	/**
	 * 超时或系统出错提示，附带出错位置的代码
	 * @param code 错误代码，如"101012"
	 */
	public static void showTimeoutDialog(Context context, String code) {
		showDialog(context, "提示", "网络超时或系统出错，请稍后重试！(错误代码：" + code + ")");
	}

	private static void showDialog(Context context, String title, String message) {
		DialogShowTask task = new DialogShowTask(context, title, message);
		// Comparing loopers detects the main thread. A posted task runs later, so the caller
		// returns before the dialog appears.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	/** 显示只有“确定”按钮的对话框；界面已关闭等原因显示失败时只记录日志 */
	static final class DialogShowTask implements Runnable {
		final Context context;
		final String title;
		final String message;

		DialogShowTask(Context context, String title, String message) {
			this.context = context;
			this.title = title;
			this.message = message;
		}

		@Override
		public void run() {
			try {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
						.setPositiveButton("确定", null).show();
			} catch (Exception e) {
				// Showing fails, for example, when the context is not an Activity with a live
				// window. The error is printed and no dialog appears.
				e.printStackTrace();
			}
		}
	}
}
