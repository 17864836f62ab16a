/*
 * Worker that first posts message 1 so the handler shows the loading dialog, then runs loadRecords
 * off the main thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class PermissionCallbackThread extends Thread {

	final PermissionRallbackActivity activity;
	PermissionCallbackThread(PermissionRallbackActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// 显示进度dialog
		activity.handler.sendEmptyMessage(1);
		PermissionRallbackActivity.loadRecords(activity);
	}
}
