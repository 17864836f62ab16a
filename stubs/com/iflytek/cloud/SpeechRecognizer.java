// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// SpeechRecognizer: keeps its parameters; startListening answers on the main thread (unless cancelled) with the
// text of the JVM system property speech.text as the last result, or with a SpeechError when unset.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	private final Map<String, String> params = new HashMap<String, String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private SpeechRecognizer(final InitListener listener) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer(listener);
	}

	/** PARAMS with null clears every parameter */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String text = System.getProperty("speech.text");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (text == null || text.length() == 0) {
					listener.onError(noText());
					return;
				}
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				listener.onResult(RecognizerResult.ofText(text), true);
			}
		});
		return ErrorCode.SUCCESS;
	}

	/** drops an answer not yet handed back */
	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	/** cancels; the recognizer is not used after this */
	public boolean destroy() {
		cancel();
		return true;
	}

	/** the error handed back when there is nothing to recognise */
	private static SpeechError noText() {
		return new SpeechError(ErrorCode.ERROR_NO_MATCH, "没有识别到语音");
	}
}
