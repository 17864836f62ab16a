/*
 * Recognizer callbacks for voice entry on the issuing screen: start, end, errors and volume
 * changes each show a short toast. Each result is logged and then passed to showRecognizerResult,
 * the same path the dialog listener uses.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class SpeechRecognizerListener implements RecognizerListener {

    final InvoiceIssuingActivity activity;

    SpeechRecognizerListener(InvoiceIssuingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        activity.showToast("开始说话", Toast.LENGTH_SHORT);
    }

    @Override
    public void onEndOfSpeech() {
        activity.showToast("结束说话", Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(SpeechError error) {
        activity.showToast(error.getPlainDescription(true), Toast.LENGTH_SHORT);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        Log.d(InvoiceIssuingActivity.pageName, result.getResultString());
        InvoiceIssuingActivity.showRecognizerResult(activity, result);
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // Shows the current volume in a toast on each callback and logs the byte length of the
        // audio delivered with it.
        activity.showToast("当前正在说话，音量大小：" + volume, Toast.LENGTH_SHORT);
        Log.d(InvoiceIssuingActivity.pageName, "返回音频数据：" + data.length);
    }
}
