/*
 * Timer task that shows the given toast each time it fires; it runs on the Timer's own thread, not
 * the main thread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.widget.Toast;

import java.util.TimerTask;

final class ToastShowTask extends TimerTask {
    final BaseActivity activity;
    final Toast toast;

    ToastShowTask(BaseActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    public final void run() {
        toast.show();
    }
}
