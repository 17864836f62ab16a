/*
 * Background thread that runs loadAmounts and then loadPersons on the distribution activity, in
 * that order, off the main thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class OverrateDistributionLoadThread extends Thread {

	final OverrateDistributionActivity activity;

	OverrateDistributionLoadThread(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}

	@Override
	public void run() {
		OverrateDistributionActivity.loadAmounts(activity);
		OverrateDistributionActivity.loadPersons(activity);
		return;
	}
}
