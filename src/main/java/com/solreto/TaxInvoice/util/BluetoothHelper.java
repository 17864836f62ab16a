/*
 * Lazily created singleton wrapping the device's default BluetoothAdapter for printing. Each
 * operation first calls isAvailable, which retries getDefaultAdapter while the adapter is null and
 * returns false on a device without Bluetooth. Enable and device-list requests are started for a
 * result when given an Activity, and as a new task otherwise. connectDevice hands the remote
 * device to the PrintManager singleton for the given handler.
 */
package com.solreto.TaxInvoice.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solreto.TaxInvoice.print.DeviceListActivity;
import com.solreto.TaxInvoice.print.PrintManager;

public final class BluetoothHelper {

	private PrintManager printer;
	private BluetoothAdapter adapter;
	private static BluetoothHelper instance;

	private BluetoothHelper() {
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public static BluetoothHelper getInstance() {
		if (instance == null) {
			instance = new BluetoothHelper();
		}
		return instance;
	}

	public final boolean enableBluetooth(Context context) {
		if (!isAvailable()) {
			return false;
		}
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

		if ((context instanceof Activity)) {
			((Activity) context).startActivityForResult(intent, 273);
		} else {
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
			// otherwise Android throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// True means only that the enable request was sent, not that Bluetooth is now on.
		return true;
	}

	public final boolean connectDevice(String addr, Handler handler) {
		if (isAvailable()) {
			BluetoothDevice device = adapter.getRemoteDevice(addr);
			// getRemoteDevice throws IllegalArgumentException for a malformed address instead of
			// returning null.
			if (device != null) {
				printer = PrintManager.getInstance(handler);
				printer.connect(device);
				// True once connect has been called, not once the connection is made.
				return true;
			}
		}
		return false;
	}

	public final boolean isAvailable() {
		if (adapter == null) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		return adapter != null;
	}

	/**
	 * 打开设备列表 </br>
	 * 
	 * @return 蓝牙可用并已打开设备列表时为true,否则为false
	 */
	public final boolean openDeviceList(Context context) {
		if (isAvailable()) {
			if ((context instanceof Activity)) {
				((Activity) context).startActivityForResult(new Intent(context,
						DeviceListActivity.class), 274);
			} else {
				context.startActivity(new Intent(context, DeviceListActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			return true;
		}
		return false;
	}
	public final boolean disable() {
		if (!isAvailable()) {
			return false;
		}
		return adapter.disable();
	}
	public final boolean isEnabled() {
		return isAvailable() ? adapter.isEnabled() : false;
	}

	public final BluetoothAdapter getAdapter() {
		return adapter;
	}
}
