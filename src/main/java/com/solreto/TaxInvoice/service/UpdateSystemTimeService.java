/*
 * Starting the service creates a Calendar and a Timer that runs a SystemTimeTask, given this
 * service, every second after a one-second delay. Destroying the service cancels the timer. onBind
 * returns null, so the service can be started but not bound.
 */
package com.solreto.TaxInvoice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Timer;

/**系统时间更新服务：登录后每秒把服务器时间加一秒 */
public class UpdateSystemTimeService extends Service {
	Calendar calendar;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		calendar = Calendar.getInstance();
		timer = new Timer();
		//每秒执行一次
		timer.scheduleAtFixedRate(new SystemTimeTask(this), 1000L, 1000L);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		super.onDestroy();
	}
}
