/*
 * Lets the user pick a Bluetooth printer. onCreate fills one list with paired devices and another,
 * initially empty, with devices found by discovery. It registers a DeviceDiscoveryReceiver for
 * found-device, discovery-finished and adapter-state broadcasts, then starts a scan. Both lists
 * use DeviceItemClickListener for clicks. The scan button restarts discovery, and onDestroy
 * cancels discovery and unregisters the receiver.
 */
package com.solreto.TaxInvoice.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.solreto.TaxInvoice.adapter.DeviceNameAdapter;
import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备列表：列出已配对和搜索到的设备，点击后返回设备地址
 */
public class DeviceListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回结果中设备地址的key
	 */
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	/**
	 * 搜索到的设备，每项为"名称\n地址"
	 */
	List<String> discoveredDevices = new ArrayList<String>();
	BaseAdapter discoveredAdapter;
	View scanProgress;
	Button scanButton;

	private BluetoothAdapter bluetoothAdapter;
	private DeviceDiscoveryReceiver discoveryReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);

		scanProgress = findViewById(R.id.pb_scan);
		scanButton = (Button) findViewById(R.id.btn_scan);
		scanButton.setOnClickListener(this);

		bluetoothAdapter = BluetoothHelper.getInstance().getAdapter();

		// 已配对设备
		List<String> pairedDevices = new ArrayList<String>();
		Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
		if (bondedDevices != null) {
			for (BluetoothDevice device : bondedDevices) {
				pairedDevices.add(device.getName() + "\n" + device.getAddress());
			}
		}
		if (pairedDevices.size() == 0) {
			// With no bonded devices the list still shows one row, the none_paired text, instead
			// of staying blank.
			pairedDevices.add(getResources().getText(R.string.none_paired).toString());
		}
		ListView pairedList = (ListView) findViewById(R.id.lv_paired_devices);
		pairedList.setAdapter(new DeviceNameAdapter(this, pairedDevices));
		pairedList.setOnItemClickListener(new DeviceItemClickListener(this));

		// 搜索到的设备
		discoveredAdapter = new DeviceNameAdapter(this, discoveredDevices);
		ListView discoveredList = (ListView) findViewById(R.id.lv_new_devices);
		discoveredList.setAdapter(discoveredAdapter);
		discoveredList.setOnItemClickListener(new DeviceItemClickListener(this));

		// The receiver is registered before the first scan, so no found-device broadcast is
		// missed.
		discoveryReceiver = new DeviceDiscoveryReceiver(this);
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(discoveryReceiver, filter);

		// Must run after discoveredAdapter, scanProgress and scanButton are assigned, because
		// startDiscovery uses all three.
		startDiscovery();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_scan) {
			startDiscovery();
		}
	}

	/**
	 * 开始搜索设备，结束时DeviceDiscoveryReceiver恢复扫描按钮
	 */
	private void startDiscovery() {
		discoveredDevices.clear();
		// The list is emptied and the adapter notified first, so rows from an earlier scan do not
		// remain during the new one.
		discoveredAdapter.notifyDataSetChanged();
		scanProgress.setVisibility(View.VISIBLE);
		scanButton.setEnabled(false);
		scanButton.setText("正在扫描...");
		if (bluetoothAdapter.isDiscovering()) {
			// An ongoing scan is cancelled so that startDiscovery begins a fresh one.
			bluetoothAdapter.cancelDiscovery();
		}
		// 蓝牙未打开时无法搜索，恢复扫描按钮
		if (!bluetoothAdapter.startDiscovery()) {
			scanProgress.setVisibility(View.GONE);
			scanButton.setEnabled(true);
			scanButton.setText("重新扫描");
		}
	}

	@Override
	protected void onDestroy() {
		if (bluetoothAdapter != null) {
			// Discovery runs on the whole adapter and continues after this screen closes unless it
			// is cancelled here.
			bluetoothAdapter.cancelDiscovery();
		}
		if (discoveryReceiver != null) {
			unregisterReceiver(discoveryReceiver);
		}
		super.onDestroy();
	}
}
