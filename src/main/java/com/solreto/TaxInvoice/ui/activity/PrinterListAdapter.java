/*
 * Feeds the activity's printers list to the selection list, reading it on every call so changes
 * show once the adapter is notified. Rows reuse their views through a PrinterViewHolder kept in
 * each view's tag. Each row shows the PrinterItem's name and uses its drawableRes as the radio
 * button image.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

final class PrinterListAdapter extends BaseAdapter {

PrinterListAdapter(ChoosePrinterActivity chooseprinteractivity) {
    activity = chooseprinteractivity;
}

@Override
public final int getCount() {
    return activity.printers.size();
}

@Override
public final Object getItem(int i) {
    return activity.printers.get(i);
}

@Override
public final long getItemId(int i) {
    // The position doubles as the id, so an id follows the row position rather than the printer.
    return (long)i;
}

@Override
public final View getView(int i, View view, ViewGroup viewgroup) {
    PrinterViewHolder holder;
    if (view == null) {
        holder = new PrinterViewHolder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.list_item_choose_printer, null);
        holder.checkBox = (RadioButton)view.findViewById(R.id.rdo_check);
        holder.nameView = (TextView)view.findViewById(R.id.txt_name);
        view.setTag(holder);
    } else {
        holder = (PrinterViewHolder)view.getTag();
    }
    // The checked look comes from the drawable stored per item; the RadioButton's own checked
    // state is never set here.
    holder.checkBox.setButtonDrawable(((PrinterItem)activity.printers.get(i)).drawableRes);
    holder.nameView.setText(((PrinterItem)activity.printers.get(i)).name);
    return view;
}

final ChoosePrinterActivity activity;
}
