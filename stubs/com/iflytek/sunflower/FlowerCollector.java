// Stand-in for iFlytek's statistics collector (com.iflytek.sunflower): does nothing.
package com.iflytek.sunflower;

import android.content.Context;

/**
 * Empty methods: records nothing, unlike iFlytek's collector.
 */
public class FlowerCollector {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
