/*
 * Shows a list of device names, one String per row of the device_name layout. Each row's
 * background selector is chosen from its place in the list, so the rows look like one grouped
 * block. A row view is inflated only when none is offered for reuse, and its name view is kept in
 * a DeviceNameViewHolder stored in the view tag.
 */
package com.solreto.TaxInvoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

import java.util.List;

public final class DeviceNameAdapter extends BaseAdapter {

    // 设备名称列表
    private List items;

    private LayoutInflater inflater;

    public DeviceNameAdapter(Context context, List list) {
        items = list;
        // The inflater is taken once from the context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            DeviceNameViewHolder holder = null;
            if (convertView == null) {
                holder = new DeviceNameViewHolder(this);
                convertView = inflater.inflate(R.layout.device_name, null);
                // 设备名称
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
                convertView.setTag(holder);
            } else {
                holder = (DeviceNameViewHolder) convertView.getTag();
            }
            // Items must be Strings; another type throws ClassCastException and a null name throws
            // on toString, and both are caught below.
            String name = (String) getItem(position);
            holder.nameView.setText(name.toString());
            /**
             * 根据列表项所在位置选择背景
             */
            if (items.size() == 1) {
                // The background is set on every call because a recycled view may still carry
                // another position's selector. With one name the row gets the single selector.
                // With three names, position 0 gets top, 1 gets mid and 2 gets bottom.
                convertView.setBackgroundResource(R.drawable.bt_list_single_selector);
            } else {
                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.bt_list_top_selector);
                } else {
                    if (position == items.size() - 1) {
                        convertView.setBackgroundResource(R.drawable.bt_list_bottom_selector);

                    } else {
                        if (position > 0 && position < items.size()) {
                            convertView.setBackgroundResource(R.drawable.bt_list_mid_selector);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the row is returned as far as it was set up.
            e.printStackTrace();
        }
        return convertView;
    }
}
