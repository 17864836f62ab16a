package com.solreto.TaxInvoice.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;

final class MoreVagueInfoInputFilter implements InputFilter {
	private final MoreVagueInfo info;

	MoreVagueInfoInputFilter(MoreVagueInfo info) {
		this.info = info;
	}

	// Drops typed spaces and line breaks; anything else is accepted unchanged.
	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning null keeps the inserted text, and returning "" discards it. The whole inserted
		// text is compared, not each character.
		return !source.equals(" ") && !source.toString().contentEquals("\n") ? null : "";
	}
}
