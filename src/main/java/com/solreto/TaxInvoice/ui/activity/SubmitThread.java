/*
 * Worker that posts message 0 so the handler shows the loading dialog, then calls
 * submitDistribution with the line number, the type, person and title tags, and the amount text.
 */
package com.solreto.TaxInvoice.ui.activity;

final class SubmitThread extends Thread {

	final SubmitValidateListener listener;

	SubmitThread(SubmitValidateListener onFullCopyMenuActivity) {
		this.listener = onFullCopyMenuActivity;
	}

	@Override
	public void run() {
		// 显示进度dialog
		listener.activity.handler.sendEmptyMessage(0);
		// The person tag is passed before the title tag, an order submitDistribution's parameters
		// must follow.
		OverrateDistributionActivity.submitDistribution(listener.activity,
				listener.dataSource.getLineNo(), listener.invoiceTypeView.getTag().toString(),listener.personView.getTag().toString(),
				listener.titleView.getTag().toString(), listener.amountView.getText().toString());
		super.run();
	}
}
