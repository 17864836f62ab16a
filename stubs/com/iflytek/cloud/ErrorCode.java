// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// ErrorCode: result codes of the stand-in.
package com.iflytek.cloud;

public class ErrorCode {

	public static final int SUCCESS = 0;

	/** no text to hand back (-Dspeech.text not set) */
	public static final int ERROR_NO_MATCH = 1;
}
