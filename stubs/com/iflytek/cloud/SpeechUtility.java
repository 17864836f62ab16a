// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// SpeechUtility: the SDK's start-up; the stand-in has nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
