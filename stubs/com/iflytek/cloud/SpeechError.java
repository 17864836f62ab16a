// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// SpeechError: an error code with its description, handed to the listener's onError.
package com.iflytek.cloud;

public class SpeechError extends Exception {

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
	}
}
