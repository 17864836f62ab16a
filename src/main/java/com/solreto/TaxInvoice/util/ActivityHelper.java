/*
 * Tracks and finishes activities through MyApplication's activity list. Every method is static,
 * and the singleton made by init holds no state. addActivity must run before finishCurrent or
 * finishActivities, because only it stores the application those methods read. exitApp takes the
 * application from its context instead.
 */
package com.solreto.TaxInvoice.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理帮助类。不另建列表：记录和结束都作用于MyApplication中的activity列表
 * (最后加入的为当前界面)。
 */
public final class ActivityHelper {
	private static ActivityHelper instance;

	/** 由addActivity记下的应用对象 */
	private static MyApplication application;

	private ActivityHelper() {
	}

	/**
	 * 初始化Activity帮助类
	 */
	public static void init() {
		if (instance == null) {
			instance = new ActivityHelper();
		}
	}

	public static ActivityHelper getInstance() {
		init();
		return instance;
	}

	/**
	 * 记录Activity。不经BaseActivity的界面(如WelcomeActivity)销毁时不移除，所以这里先去掉已结束的界面
	 */
	public static void addActivity(Activity activity) {
		application = (MyApplication) activity.getApplication();
		List list = application.activities;
		// Iterates over a copy so entries can be removed from the live list without a concurrent
		// modification error.
		for (Object item : new ArrayList(list)) {
			if (((Activity) item).isFinishing()) {
				list.remove(item);
			}
		}
		if (!list.contains(activity)) {
			application.addActivity(activity);
		}
	}

	// 从列表中去掉(包括重复加入的)并结束
	private static void finish(Activity activity) {
		List list = application.activities;
		while (list.remove(activity)) {
		}
		activity.finish();
	}

	/**
	 * 结束当前界面(最后加入且未结束的Activity)
	 */
	public static void finishCurrent() {
		List list = application.activities;
		// Walks back from the newest entry and skips entries already finishing, so repeated calls
		// finish successive screens.
		for (int i = list.size() - 1; i >= 0; i--) {
			Activity activity = (Activity) list.get(i);
			if (!activity.isFinishing()) {
				finish(activity);
				return;
			}
		}
	}

	/**
	 * 结束指定类的所有Activity
	 */
	public static void finishActivities(Class cls) {
		for (Object item : new ArrayList(application.activities)) {
			Activity activity = (Activity) item;
			// Requires an exact class match, so subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				finish(activity);
			}
		}
	}

	/**
	 * 结束所有Activity，退出应用
	 */
	public static void exitApp(Context context) {
		MyApplication app = (MyApplication) context.getApplicationContext();
		app.finishAll();
		app.activities.clear();
	}
}
