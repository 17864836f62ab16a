/*
 * Handles the download messages from ApkDownloader on the handler's thread. Message 1 refreshes
 * the title and progress bar from progressValue, and 2 closes the progress dialog and installs the
 * APK. Message 3 shows the error text from obj, closes the dialog if present, and after two
 * seconds runs RetryThread. Exceptions are printed and dropped.
 */
package com.solreto.TaxInvoice.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateHandler2 extends Handler {
    final ForceUpdateManager service;

    UpdateHandler2(ForceUpdateManager paramForceUpdateManager) {
        service = paramForceUpdateManager;
    }

    public final void handleMessage(Message paramMessage) {
        try {
            switch (paramMessage.what) {
                default:
                    break;
                case 2:
                    service.progressDialog.dismiss();
                    service.installUpdate();
                    break;
                case 1:
                    service.titleView.setText("国税网票已下载" + service.progressValue + "%");
                    service.progressBar.setProgress(service.progressValue);
                    break;
                case 3:
                    String str = (String) paramMessage.obj;
                    Toast.makeText(service.activity, str, Toast.LENGTH_LONG).show();
                    // A null dialog is skipped, so the delayed RetryThread is still scheduled.
                    if (service.progressDialog != null) {
                        service.progressDialog.dismiss();
                    }
                    // This is posted on this same handler with a 2000 ms delay, so the toast is
                    // shown before finishAll runs.
                    service.uiHandler.postDelayed(new RetryThread(this), 2000L);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }
}
