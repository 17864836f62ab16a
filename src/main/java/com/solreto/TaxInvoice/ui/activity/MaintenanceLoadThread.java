package com.solreto.TaxInvoice.ui.activity;

final class MaintenanceLoadThread extends Thread {
    final PermissionsMaintenanceActivity outer;

    MaintenanceLoadThread(PermissionsMaintenanceActivity permissionsMaintenanceActivity) {
        super();
        outer = permissionsMaintenanceActivity;
    }

    @Override
    public void run() {
        // The progress message goes out first. Allocated data then loads before member data, both
        // on this worker thread.
        outer.handler.sendEmptyMessage(1);
        PermissionsMaintenanceActivity.loadSellers(outer);
        PermissionsMaintenanceActivity.loadMembers(outer);
    }
}
