/*
 * Base for screens that use the Bluetooth printer. It turns the results of the enable-Bluetooth
 * and device-list screens into a saved printer address and a connect call, and passes every
 * message its handler receives to the subclass. The same handler goes to
 * BluetoothHelper.connectDevice, so connection status comes back here. Before forwarding, the
 * handler closes the shared AppConfig progress dialog once connecting has ended.
 */
package com.solreto.TaxInvoice.print;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.BluetoothHelper;

/**
 * @ClassName: BaseBluetoothActivity
 * @Description:需要连接蓝牙打印机的Activity的基类，接收设备列表的选择结果并把PrintManager的状态消息交给子类
 */
public abstract class BaseBluetoothActivity extends BaseActivity {
	/**
	 * 打开蓝牙的请求码，见BluetoothHelper.enableBluetooth
	 */
	private static final int REQUEST_ENABLE_BLUETOOTH = 273;
	/**
	 * 选择蓝牙设备的请求码，见BluetoothHelper.openDeviceList
	 */
	private static final int REQUEST_CONNECT_DEVICE = 274;

	/**
	 * 上下文环境，打印时交给PrintManager读取打印机设置
	 */
	public Context context;
	/**
	 * 本页面缓存的配置
	 */
	protected SharedPreferences preferences;

	/**
	 * PrintManager的状态消息：what 1 时 arg1 为连接状态（3 已连接），what 5 为连接失败或断开
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 连接结束（成功或失败）后关闭"正在连接蓝牙..."进度框
			if ((msg.what == 5 || (msg.what == 1 && msg.arg1 != 2))
					&& AppConfig.progressDialog != null && AppConfig.progressDialog.isShowing()) {
				// In PrintManager, arg1 2 is the connecting state, so only that message keeps the
				// dialog up. The null and isShowing checks let messages arrive when no dialog was
				// shown.
				AppConfig.progressDialog.dismiss();
			}
			handleBluetoothMessage(msg);
		}
	};

	/**
	 * 处理蓝牙打印机的状态消息
	 */
	protected abstract void handleBluetoothMessage(Message msg);

	/**
	 * 蓝牙开关状态改变
	 * 
	 * @param isOpen 蓝牙是否已打开
	 */
	protected abstract void onBluetoothSettingChanged(boolean isOpen);

	/**
	 * 显示短时间的toast
	 */
	public void showToast(String message) {
		showShortToast(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super keeps the results meant for fragments (e.g. the home page's QR scan).
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ENABLE_BLUETOOTH:
			// The subclass learns the outcome, granted or refused, before the device list opens.
			onBluetoothSettingChanged(resultCode == RESULT_OK);
			// 蓝牙打开后选择要连接的打印机
			if (resultCode == RESULT_OK) {
				BluetoothHelper.getInstance().openDeviceList(this);
			}
			break;
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == RESULT_OK && data != null) {
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				// 保存设备地址，下次启动时自动连接
				SharedPreferences.Editor editor = getUserPrefsEditor();
				// commit writes synchronously, so the address is stored before the connection
				// attempt starts.
				editor.putString("deviceAddress", address);
				editor.commit();
				// The activity's handler above receives the resulting status messages.
				BluetoothHelper.getInstance().connectDevice(address, handler);
			}
			break;
		default:
			break;
		}
	}
}
