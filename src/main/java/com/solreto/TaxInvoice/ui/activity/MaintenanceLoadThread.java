package com.solreto.TaxInvoice.ui.activity;

final class MaintenanceLoadThread extends Thread {
    final PermissionsMaintenanceActivity outer;

    MaintenanceLoadThread(PermissionsMaintenanceActivity permissionsMaintenanceActivity) {
        super();
        outer = permissionsMaintenanceActivity;
    }

    @Override
    public void run() {
        // The progress message goes out first. Member data then loads before allocated data, both
        // on this worker thread: loadSellers reports 2 and the handler reads session, so no later
        // load may replace session.
        outer.handler.sendEmptyMessage(1);
        PermissionsMaintenanceActivity.loadMembers(outer);
        PermissionsMaintenanceActivity.loadSellers(outer);
    }
}
