/*
 * Listener for the iFlytek recognizer dialog: every result, partial or final, goes to
 * showRecognizerResult regardless of isLast, and errors produce no action.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class SpeechDialogListener implements RecognizerDialogListener {

    final InvoiceIssuingActivity activity;

    SpeechDialogListener(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SpeechError error) {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        InvoiceIssuingActivity.showRecognizerResult(activity, result);
    }
}
