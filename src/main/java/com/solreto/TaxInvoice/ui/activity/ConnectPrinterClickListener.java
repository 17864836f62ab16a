/*
 * Neutral button of the same no-printer prompt. It calls openDeviceList with the red-invoice
 * activity on the instance returned by BluetoothHelper.getInstance. This button issues no invoice.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

import com.solreto.TaxInvoice.util.BluetoothHelper;

final class ConnectPrinterClickListener implements DialogInterface.OnClickListener {
    final RedSubmitClickListener listener;

    ConnectPrinterClickListener(RedSubmitClickListener redSubmitClickListener) {
        this.listener = redSubmitClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BluetoothHelper.getInstance().openDeviceList(listener.activity);
    }
}
