/*
 * Background service that posts an ongoing download notification and runs ApkDownloadTask on its
 * own thread to fetch the update package. A normal start reads apkUrl and begins a download unless
 * one is already running, in which case it only shows a toast. A start carrying stop=true, which a
 * tap on the notification sends, clears the isUpdate preference, sets stopRequested and stops the
 * service. Progress and results come back from the download thread through UpdateHandler, which
 * rewrites the notification built in onCreate.
 */
package com.solreto.TaxInvoice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

/**自动更新服务 */
public class AutoUpdateVersionService extends Service {

	/**
	 * Written by the download thread and read by UpdateHandler on the main thread.
	 */
	int lastPercent = 0, downloadPercent;
	/**
	 * Polled by the download loop before each read; set by a stop request and by onDestroy.
	 */
	boolean stopRequested = false;
	NotificationManager notificationManager;
	Notification notification;
	int notificationId = 1;
	/**
	 * Static, so the download task and UpdateHandler agree on one location; the download task may
	 * switch it to the files directory.
	 */
	public static String savePath = Environment.getExternalStorageDirectory()
			+ "/goTaxInvoce/";
	String apkUrl;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(
					android.R.drawable.stat_sys_download,
					getString(R.string.common_msg_update_downloading), System
							.currentTimeMillis());
			// FLAG_ONGOING_EVENT together with FLAG_NO_CLEAR keeps the notification from being
			// cleared while downloading.
			notification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;
			// 设置通知的事件消息
			RemoteViews rv = new RemoteViews(getPackageName(),
					R.layout.progress);
			notification.contentView = rv;
			// 点击通知时停止下载
			Intent stopIntent = new Intent(this, AutoUpdateVersionService.class);
			// A tap restarts this same service with stop=true, which onStartCommand treats as a
			// cancel request; UpdateHandler replaces this intent with an install intent on
			// completion.
			stopIntent.putExtra("stop", true);
			PendingIntent stopPendingIntent = PendingIntent.getService(this, 0,
					stopIntent, PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = stopPendingIntent;
			notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Thread downloadThread;
	/**
	 * Created during service construction on the main thread, so messages from the download thread
	 * are handled there.
	 */
	Handler updateHandler = new UpdateHandler(AutoUpdateVersionService.this);

	private Runnable downloadTask = new ApkDownloadTask(
			AutoUpdateVersionService.this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = 0;
		try {
			// A null intent throws here and is caught, so result stays 0.
			if (intent.getBooleanExtra("stop", false)) {
				SharedPreferences.Editor editor = this.getSharedPreferences("user_config",
						Context.MODE_PRIVATE).edit();
				editor.putBoolean("isUpdate", false);
				editor.commit();
				this.stopRequested = true;
				cancelNotification();
				this.stopSelf();
			} else {

				// 正在下载则只提示
				if (downloadThread != null && downloadThread.isAlive()) {
					// A start while the previous thread is alive only shows this toast, so at most
					// one download thread runs at a time.
					Toast.makeText(this,
							getString(R.string.msg_system_setting_update_going),
							Toast.LENGTH_LONG).show();
				} else { // 现在下载
					// apkUrl is read from the starting intent each time a new download begins.
					apkUrl = intent.getStringExtra("apkUrl");
					downloadThread = new Thread(downloadTask);
					downloadThread.start();
				}
			}
			// If anything above throws, 0 is returned instead.
			result = super.onStartCommand(intent, flags, startId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void cancelNotification() {
		notificationManager.cancel(notificationId);
	}

	@Override
	public void onDestroy() {
		stopRequested = true;
		cancelNotification();
		super.onDestroy();
	}

}
