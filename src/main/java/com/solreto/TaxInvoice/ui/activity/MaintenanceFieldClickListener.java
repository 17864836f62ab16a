/*
 * Each editable field gets its own instance of this listener holding that field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Clicking a field opens showMemberPopup bound to that same TextView.
 */
final class MaintenanceFieldClickListener implements View.OnClickListener {
    final PermissionsMaintenanceActivity outer;
    final TextView input;

    MaintenanceFieldClickListener(PermissionsMaintenanceActivity permissionsMaintenanceActivity, TextView input) {
        super();
        this.outer = permissionsMaintenanceActivity;
        this.input = input;
    }

    /**
     * The clicked view v is ignored in favour of the stored input, which is handed to the
     * activity's static popup helper.
     */
    public void onClick(View v) {
        PermissionsMaintenanceActivity.showMemberPopup(outer, input);
    }
}
