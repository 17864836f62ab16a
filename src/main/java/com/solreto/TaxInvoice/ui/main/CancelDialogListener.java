/*
 * Dialog button listener that cancels the dialog whose button was pressed, whatever button index
 * is passed.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.DialogInterface;

/**
 * 取消对话框是的监听事件
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    CancelDialogListener(MainActivity mainactivity) {
        mainActivity = mainactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.cancel();
    }
}
