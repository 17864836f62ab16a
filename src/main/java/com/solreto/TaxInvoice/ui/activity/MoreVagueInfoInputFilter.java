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
		// Returning null keeps the inserted text, and returning "" discards it. Each inserted
		// character is checked, and spaces and line breaks are removed from what is kept.
		StringBuilder kept = new StringBuilder();
		boolean dropped = false;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c == ' ' || c == '\n') {
				dropped = true;
			} else {
				kept.append(c);
			}
		}
		return dropped ? kept.toString() : null;
	}
}
