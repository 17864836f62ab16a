/*
 * Service that opens the tax database and runs MessageIdleTask on a Timer once an hour. The first
 * run comes one hour after creation. onDestroy cancels the timer and closes the database.
 */
package com.solreto.TaxInvoice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.invoice.model.TaxpayerInfo2;

import java.util.Date;
import java.util.Timer;

/**消息轮询服务 */
public class MessageService extends Service {	
	public static int runCount = 0;
	TAXDatabaseHandler database;
	TaxpayerInfo2 syncInfo;
	private Timer timer;
	Handler messageHandler =  new MessageHandler(MessageService.this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		try {
			database = new TAXDatabaseHandler(this);
			timer = new Timer();
			MessageIdleTask idleTask = new MessageIdleTask(MessageService.this);
			//每小时执行一次（登录时的消息由主界面获取，首次在一小时后）
			timer.scheduleAtFixedRate(idleTask, new Date(System.currentTimeMillis() + 3600000L), 3600000L);
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null".
			Log.e("YGZ_PHONE",String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// Cancelling prevents further hourly runs; a run already in progress is not interrupted.
		timer.cancel();
		timer = null;
		database.close();
		super.onDestroy();
	}
}
