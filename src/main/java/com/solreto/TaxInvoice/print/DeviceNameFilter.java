package com.solreto.TaxInvoice.print;

import android.text.TextUtils;

/**
 * 搜索到的蓝牙设备的名称过滤
 */
final class DeviceNameFilter {

	/**
	 * 没有名称的设备不列出，无法辨认是否为打印机
	 * 
	 * @param deviceName 设备名称，可能为null
	 * @return 是否列出该设备
	 */
	static boolean isSupported(String deviceName) {
		return !TextUtils.isEmpty(deviceName);
	}
}
