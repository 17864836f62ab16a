/*
 * Reports speech recognizer events to MoreVagueInfo as toasts and text. Start of speech, end of
 * speech and each volume change show toasts, and errors show their plain description. Every result
 * is passed with the target field to MoreVagueInfo.showRecognizerResult, and generic events are
 * ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

final class MoreVagueInfoRecognizerListener implements RecognizerListener {
	private final MoreVagueInfo info;
	private final EditText text;

	MoreVagueInfoRecognizerListener(MoreVagueInfo info, EditText text) {
		this.info = info;
		this.text = text;
	}

	@Override
	public final void onBeginOfSpeech() {
		this.info.showToast("开始说话", 0);
	}

	@Override
	public final void onEndOfSpeech() {
		this.info.showToast("结束说话", 0);
	}

	@Override
	public final void onError(SpeechError error) {
		this.info.showToast(error.getPlainDescription(true), 0);
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		MoreVagueInfo.showRecognizerResult(this.info, result, this.text);
	}

	@Override
	public final void onVolumeChanged(int volume, byte[] data) {
		// This is called repeatedly while the user speaks, so each update shows a new toast with
		// the current volume.
		this.info.showToast("当前正在说话，音量大小：" + volume, 0);
	}
}
