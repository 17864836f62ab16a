/*
 * Receives results from the speech recognizer dialog for MoreVagueInfo. An error becomes a toast
 * of its plain description. Every result, partial or last, is passed with the target field to
 * MoreVagueInfo.showRecognizerResult.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class MoreVagueInfoDialogListener implements RecognizerDialogListener {
	private final MoreVagueInfo info;
	private final EditText text;

	MoreVagueInfoDialogListener(MoreVagueInfo info, EditText text) {
		this.info = info;
		this.text = text;
	}

	@Override
	public final void onError(SpeechError error) {
		this.info.showToast(error.getPlainDescription(true), 0);
	}

	@Override
	public final void onResult(RecognizerResult result, boolean arg1) {
		MoreVagueInfo.showRecognizerResult(this.info, result, this.text);
	}
}
