package com.solreto.TaxInvoice.model;

/**
 * 蓝牙设置点击监听接口
 * 
 * 
 */
public interface BluetoothSettingListener {
	/**
	 * 实现搜索设备
	 */
	public void connectionBluetoothList();

	/**
	 * 实现连接设备
	 */
	public void connectionBluetooth();

	/**
	 * 删除所有蓝牙缓存数据
	 */
	public void wipeCache();
}
