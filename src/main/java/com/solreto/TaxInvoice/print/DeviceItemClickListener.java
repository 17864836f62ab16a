/*
 * Handles a tap on a device list row. It stops any running discovery and reads the row's name
 * text. Unless the text is the "none paired" or "none found" placeholder, it returns the trailing
 * device address to the caller and closes the activity.
 */
package com.solreto.TaxInvoice.print;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;

// 配对设备列表项的点击事件处理
final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceListActivity activity;

    DeviceItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent,
                                  View view, int position, long id) {
        try {
            // Discovery is cancelled on every tap, including taps on a placeholder row.
            BluetoothHelper.getInstance().getAdapter().cancelDiscovery();
            String text = ((TextView) view.findViewById(R.id.tv_device_name))
                    .getText().toString();
            String nonePaired = this.activity.getResources()
                    .getText(R.string.none_paired).toString();
            String noneFound = this.activity.getResources()
                    .getText(R.string.none_found).toString();

            Log.i("tag", text);
            if ((!text.equals(nonePaired) && (!text.equals(noneFound)))) {
                // 列表项末尾的 17 个字符为设备地址
                text = text.substring(text.length() - 17);
                Intent intent = new Intent();
                intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, text);
                // -1 is Activity.RESULT_OK, so the caller reads the address from
                // EXTRA_DEVICE_ADDRESS in onActivityResult.
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
