/*
 * Turns one dictation result JSON into text with fastjson, keeping only the first candidate of
 * each word slot.
 */
package com.solreto.TaxInvoice.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 解析语音听写结果
 */
public final class SpeechResultParser {

	private SpeechResultParser() {
	}

	/**
	 * 取出一段听写结果JSON({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]})中的文字：
	 * 依次拼接每个ws中第一个候选词cw[0].w。解析失败时返回已拼接的部分。
	 */
	public static String parseIatResult(String json) {
		StringBuffer buffer = new StringBuffer();
		try {
			JSONObject result = JSON.parseObject(json);
			JSONArray words = result.getJSONArray("ws");
			for (int i = 0; i < words.size(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				// Example: ws entries whose cw lists hold w "开" and then "票" yield "开票". Later
				// candidates in a cw list are ignored.
				buffer.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
}
