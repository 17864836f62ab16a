// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// RecognizerDialog: no window; show() answers its listener on the main thread like SpeechRecognizer.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {

	private final SpeechRecognizer recognizer;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final RecognizerDialogListener dialogListener = listener;
		recognizer.startListening(new RecognizerListener() {
			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				dialogListener.onResult(result, isLast);
			}

			@Override
			public void onError(SpeechError error) {
				dialogListener.onError(error);
			}

			@Override
			public void onBeginOfSpeech() {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
			}

			@Override
			public void onVolumeChanged(int volume, byte[] data) {
			}
		});
	}
}
