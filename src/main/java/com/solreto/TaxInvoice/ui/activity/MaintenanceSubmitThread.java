/*
 * Performs the allocation on a worker thread. It sends message 1 so the handler shows the loading
 * dialog, then calls allocatePermission with the amount, "0" and the seller info. The final
 * super.run() does nothing, because no Runnable was given to the constructor.
 */
package com.solreto.TaxInvoice.ui.activity;

final class MaintenanceSubmitThread extends Thread {
    final String amount;
    final MaintenanceSubmitListener outer;

    MaintenanceSubmitThread(MaintenanceSubmitListener maintenanceSubmitListener, String str_number) {
        super();
        outer = maintenanceSubmitListener;
        amount = str_number;
    }

    @Override
    public void run() {
        outer.activity.handler.sendEmptyMessage(1);
        PermissionsMaintenanceActivity.allocatePermission(outer.activity, amount, "0", outer.dataService);
        super.run();
    }
}
