/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * error and starts a thread that shows a toast. It then waits three seconds so the toast can be
 * seen, stops background services, clears the stored update flag in preferences and in AppConfig,
 * and ends the process. init must run first, both to register the handler and to store the
 * application it uses.
 */
package com.solreto.TaxInvoice.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

/**
 * 
 * 全局未捕获异常处理类,程序崩溃时提示用户,清除更新标志后退出程序.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final String TAG = getClass().getSimpleName();
	private static CrashHandler instance = null; //CrashHandler实例

	MyApplication application;
	private Thread.UncaughtExceptionHandler defaultHandler; //系统默认的UncaughtException处理类

	private CrashHandler() {}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}


	/**
	 * 记录异常信息并弹出提示.
	 *
	 * @param ex 异常
	 * @return 始终返回 true
	 */
	private boolean handleException(Throwable ex) {

		if (ex == null)
			return true;

		try {

			Log.e("YGZ_PHONE","crashHandler:" + ex.getClass() + "," + ex.getMessage());
			ex.printStackTrace();

			//弹出提示
			new ErrorToastThread(this).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void init(MyApplication application) {
		this.application = application;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If any step throws, the remaining steps, including System.exit, are skipped and the
		// exception is only printed.
		try{
			handleException(ex);

			//延迟3秒退出
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}


			//退出程序
			TaxInvoiceUtil.stopBackgroundServices(application);

			//更新数据标志更新为false
			SharedPreferences sp = application.getSharedPreferences("user_config", Context.MODE_PRIVATE);
			// commit writes synchronously, so the removal is stored before System.exit runs.
			sp.edit().remove("isUpdate").commit();
			AppConfig.isUpdating = false;

			System.exit(0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
