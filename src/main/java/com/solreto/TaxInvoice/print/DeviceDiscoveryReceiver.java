/*
 * Receives Bluetooth discovery broadcasts and fills the owning DeviceListActivity's
 * discovered-device list. A found device is added once, as "name\naddress", if it is not bonded
 * and DeviceNameFilter accepts its name. When discovery finishes, an empty list gets a single
 * "none found" placeholder, the progress view is hidden and the scan button is re-enabled. Every
 * broadcast it receives ends with the list adapter being told to redraw, so discoveredDevices and
 * discoveredAdapter must exist before the receiver is registered.
 */
package com.solreto.TaxInvoice.print;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.solreto.cqgs.TaxInvoice.R;

// 广播接收器
final class DeviceDiscoveryReceiver extends BroadcastReceiver {

    /**
     * The activity whose device list, adapter, progress view and scan button this receiver
     * changes.
     */
    final DeviceListActivity activity;

    DeviceDiscoveryReceiver(DeviceListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e("YGZ_PHONE",
                        "device discover find:name = " + bluetoothDevice.getName()
                                + ",address = " + bluetoothDevice.getAddress() + ",bondstate = "
                                + bluetoothDevice.getBondState());

                // 只收集未绑定的设备
                if ((bluetoothDevice != null)
                        && (bluetoothDevice.getBondState() != 12)) {
                    // The "name\naddress" format puts the 17-character MAC address at the end,
                    // which DeviceItemClickListener relies on when it cuts the address back out.
                    String strMac = bluetoothDevice.getName() + "\n"
                            + bluetoothDevice.getAddress();
                    // The contains check stops a device that is reported several times in one scan
                    // from being listed twice.
                    if ((!activity.discoveredDevices.contains(strMac))
                            && (DeviceNameFilter.isSupported(bluetoothDevice.getName()))) {
                        activity.discoveredDevices.add(strMac);
                    }
                }
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED"
                    .equals(action)) {
                Log.e("YGZ_PHONE", "device discover finish");
                // The placeholder keeps the list from being empty; the click listener compares row
                // text against this same string and ignores taps on it.
                if (activity.discoveredDevices.size() == 0) {
                    String noDevices = activity.getResources().getText(
                            R.string.none_found).toString();
                    activity.discoveredDevices.add(noDevices);
                }
                activity.scanProgress.setVisibility(View.GONE);
                activity.scanButton.setEnabled(true);
                // Relabels the button "Rescan" so the user can start another discovery.
                activity.scanButton.setText("重新扫描");
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED"
                    .equals(action)) {

                Log.e("YGZ_PHONE", "devices state change");
            }

            // Runs for every received action, including ones none of the branches above matched.
            activity.discoveredAdapter.notifyDataSetChanged();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
