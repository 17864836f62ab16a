package com.solreto.TaxInvoice;

import taxserver.TaxServer;
import updatesite.UpdateSite;

/** Starts the stand-in servers of stubs/ on loopback, once per run. */
public final class Stubs {

	private Stubs() {
	}

	public static void start() throws Exception {
		TaxServer.start();
		UpdateSite.start();
	}
}
