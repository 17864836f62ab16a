package com.solreto.TaxInvoice;

import taxserver.TaxServer;
import updatesite.UpdateSite;

/** Starts the stand-in servers of stubs/ on loopback unless they are running. All tests share one Robolectric sandbox (one config), so one copy of them. */
public final class Stubs {

	private Stubs() {
	}

	public static void start() throws Exception {
		TaxServer.start();
		UpdateSite.start();
	}
}
