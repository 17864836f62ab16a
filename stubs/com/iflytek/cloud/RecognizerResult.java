// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): recognises nothing; hands back the text of -Dspeech.text
// RecognizerResult: one dictation segment as JSON {"sn","ls","bg","ed","ws":[{"bg","cw":[{"sc","w"}]}]}.
package com.iflytek.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}

	/** the given text as the single, last segment (sn 1) with one word */
	static RecognizerResult ofText(String text) {
		JSONObject word = new JSONObject(true);
		word.put("sc", 0);
		word.put("w", text);
		JSONArray cw = new JSONArray();
		cw.add(word);
		JSONObject ws = new JSONObject(true);
		ws.put("bg", 0);
		ws.put("cw", cw);
		JSONArray wsArray = new JSONArray();
		wsArray.add(ws);
		JSONObject segment = new JSONObject(true);
		segment.put("sn", 1);
		segment.put("ls", true);
		segment.put("bg", 0);
		segment.put("ed", 0);
		segment.put("ws", wsArray);
		return new RecognizerResult(segment.toJSONString());
	}
}
