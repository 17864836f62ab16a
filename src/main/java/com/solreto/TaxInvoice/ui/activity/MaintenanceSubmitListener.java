/*
 * Validates the maintenance form, then starts a MaintenanceSubmitThread with the amount. Checks
 * run in a fixed order and stop at the first failure, which shows a toast and focuses a field:
 * first a chosen member, then a non-empty second field, then a non-empty first field, then a valid
 * amount format in the first field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

final class MaintenanceSubmitListener implements View.OnClickListener {
    final TextView firstInput;
    final TextView secondInput;
    final PermissionsMaintenanceActivity activity;
    final SellerInfo dataService;

    MaintenanceSubmitListener(final PermissionsMaintenanceActivity activity, final TextView firstInput, final TextView secondInput,
            final SellerInfo dataService) {
        super();
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.dataService = dataService;
    }

    public void onClick(View v) {
        String str_number = firstInput.getText().toString();
        String gsdm = secondInput.getText().toString();

        // A missing member is reported before any text is examined, and focus goes to the second
        // input.
        if (activity.member == null) {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), Toast.LENGTH_SHORT);
            secondInput.requestFocus();
        } else if (TextUtils.isEmpty(gsdm)) {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), Toast.LENGTH_SHORT);
            secondInput.requestFocus();
        } else if (TextUtils.isEmpty(str_number)) {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), Toast.LENGTH_SHORT);
            firstInput.requestFocus();
        } else if (!TaxInvoiceUtil.isValidAmount(str_number)) {
            activity.showToast(activity.getString(R.string.common_msg_money_format_error), Toast.LENGTH_SHORT);
            firstInput.requestFocus();
        } else {
            // gsdm only has to be non-empty here; the thread receives the amount string and
            // dataService.
            new MaintenanceSubmitThread(this, str_number).start();
        }
    }
}
