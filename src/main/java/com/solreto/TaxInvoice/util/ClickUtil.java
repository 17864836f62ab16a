/*
 * Throttles clicks with one static timestamp shared by every caller.
 */
package com.solreto.TaxInvoice.util;

import android.os.SystemClock;

/**
 * 防止按钮连续点击
 */
public final class ClickUtil {
	/** 两次点击的最小间隔(毫秒) */
	private static final long MIN_CLICK_INTERVAL = 500;

	private static long lastClickTime;

	private ClickUtil() {
	}

	/**
	 * 距上一次有效点击不足MIN_CLICK_INTERVAL时返回true(本次点击应忽略)，否则记下本次点击并返回false
	 */
	public static boolean isRapidClick() {
		long now = SystemClock.elapsedRealtime();
		long interval = now - lastClickTime;
		// Example: after a click accepted at 10000 ms, a click at 10300 is ignored and leaves the
		// timestamp unchanged, so a click at 10600 passes.
		if (lastClickTime != 0 && 0 < interval && interval < MIN_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
