/*
 * Logs the iFlytek recognizer's init code under the activity's pageName tag and takes no other
 * action, whatever the code.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.util.Log;

import com.iflytek.cloud.InitListener;

final class SpeechInitListener implements InitListener {

    final InvoiceIssuingActivity activity;

    SpeechInitListener(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Log.d(InvoiceIssuingActivity.pageName, "SpeechRecognizer init() code = " + code);
    }
}
