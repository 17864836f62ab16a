/*
 * Timer task that ends a toast early: when it fires, it cancels the toast and then the Timer it
 * was scheduled on, dropping that timer's other tasks.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

final class ToastCancelTask extends TimerTask {
    final BaseActivity activity;
    final Toast toast;
    final Timer timer;

    ToastCancelTask(BaseActivity activity, Toast toast, Timer timer) {
        this.activity = activity;
        this.toast = toast;
        this.timer = timer;
    }

    public final void run() {
        toast.cancel();
        timer.cancel();
    }
}
