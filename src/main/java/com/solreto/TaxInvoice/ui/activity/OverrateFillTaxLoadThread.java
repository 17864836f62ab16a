/*
 * Background thread that calls loadRecords for its fill-tax activity, keeping that load off the
 * main thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class OverrateFillTaxLoadThread extends Thread {
	final OverrateFillTaxActivity activity;
	
	OverrateFillTaxLoadThread(OverrateFillTaxActivity temp){
		this.activity = temp;
	}
	
	@Override
	public void run() {
		super.run();
		OverrateFillTaxActivity.loadRecords(activity);
	}

}
