/*
 * Listens for Bluetooth adapter broadcasts and, when the adapter reports it has turned off, clears
 * the saved device address and records the Bluetooth state as closed in the activity's user
 * preferences; other actions and states are ignored.
 */
package com.solreto.TaxInvoice.ui.main;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 蓝牙的状态
 *
 */
final class BluetoothStateReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    BluetoothStateReceiver(MainActivity mainactivity) {
        mainActivity = mainactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing state extra defaults to 0, which matches no handled case and falls
                // through to default.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e("YGZ_PHONE", "蓝牙状态关闭");
                        final SharedPreferences.Editor editor = mainActivity.getUserPrefs().edit();
                        editor.putString("deviceAddress", "");
                        editor.putString("blutoothState", "closed");
                        // commit writes synchronously, so both values are stored before onReceive
                        // returns.
                        editor.commit();
                        break;

                    default:
                        break;
                }
                break;
        }
    }
}
