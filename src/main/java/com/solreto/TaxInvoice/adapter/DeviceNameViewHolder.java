/*
 * Holds the name TextView of one device-name row so DeviceNameAdapter can reuse it through the
 * view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

final class DeviceNameViewHolder {
    // 设备名称
    TextView nameView;
    final DeviceNameAdapter adapter;

    DeviceNameViewHolder(DeviceNameAdapter adapter) {
        this.adapter = adapter;
    }
}
