// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// InitListener: told the init code once the recognizer (or dialog) is created.
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
