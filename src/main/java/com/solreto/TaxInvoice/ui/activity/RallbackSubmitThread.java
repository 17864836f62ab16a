/*
 * Sends message 1 to the rollback activity's handler, then runs rollbackPermission with both
 * amounts and the seller info on this worker thread. The trailing super.run() has no Runnable to
 * call.
 */
package com.solreto.TaxInvoice.ui.activity;

final class RallbackSubmitThread extends Thread {
    final String firstAmount;
    final String secondAmount;
    final RallbackSubmitListener outer;

    RallbackSubmitThread(RallbackSubmitListener rallbackSubmitListener, String str_number1, String str_number2) {
        super();
        outer = rallbackSubmitListener;
        firstAmount = str_number1;
        secondAmount = str_number2;
    }

    @Override
    public void run() {
        outer.activity.handler.sendEmptyMessage(1);
        PermissionRallbackActivity.rollbackPermission(outer.activity, firstAmount, secondAmount, outer.dataService);
        super.run();
    }
}
