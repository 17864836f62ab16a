package com.solreto.TaxInvoice;

import taxserver.TaxServer;
import updatesite.UpdateSite;

/**
 * Starts the stand-in servers of stubs/ on loopback unless they are running. All tests share one Robolectric sandbox
 * (one config), so one copy of them; each start of the app begins from the invoice server's seed state.
 */
public final class Stubs {

	private Stubs() {
	}

	public static void start() throws Exception {
		TaxServer.start();
		TaxServer.reset();
		UpdateSite.start();
		taxserver.TelecomServer.start();
	}
}
