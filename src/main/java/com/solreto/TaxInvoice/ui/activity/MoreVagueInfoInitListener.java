/*
 * Initialization callback for the speech engine that ignores the result code, so a failed init
 * shows nothing.
 */
package com.solreto.TaxInvoice.ui.activity;

import com.iflytek.cloud.InitListener;

final class MoreVagueInfoInitListener implements InitListener {
	private final MoreVagueInfo info;

	MoreVagueInfoInitListener(MoreVagueInfo info) {
		this.info = info;
	}

	@Override
	public final void onInit(int code) {
	}
}
