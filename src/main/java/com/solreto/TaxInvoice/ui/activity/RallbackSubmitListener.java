/*
 * Validates the two amount fields of the rollback form and, if both pass, starts a
 * RallbackSubmitThread with them. The first field is checked fully, for emptiness and then amount
 * format, before the second. The first failure shows a toast, focuses that field and stops.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

final class RallbackSubmitListener implements View.OnClickListener {
    final TextView firstInput;
    final TextView secondInput;
    final PermissionRallbackActivity activity;
    final SellerInfo dataService;

    RallbackSubmitListener(final PermissionRallbackActivity activity, final TextView firstInput, final TextView secondInput,
            final SellerInfo dataService) {
        super();
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.dataService = dataService;
    }

    public void onClick(View v) {
        String str_number1 = firstInput.getText().toString();
        String str_number2 = secondInput.getText().toString();

        //键入数据检测
        if (TextUtils.isEmpty(str_number1)) {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), Toast.LENGTH_SHORT);
            firstInput.requestFocus();
        } else if (!TaxInvoiceUtil.isValidAmount(str_number1)) {
            activity.showToast(activity.getString(R.string.common_msg_money_format_error), Toast.LENGTH_SHORT);
            firstInput.requestFocus();
        } else if (TextUtils.isEmpty(str_number2)) {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), Toast.LENGTH_SHORT);
            secondInput.requestFocus();
        } else if (!TaxInvoiceUtil.isValidAmount(str_number2)) {
            activity.showToast(activity.getString(R.string.common_msg_money_format_error), Toast.LENGTH_SHORT);
            secondInput.requestFocus();
        } else {
            // Both raw strings go to the thread unchanged; no parsing or conversion happens here.
            new RallbackSubmitThread(this, str_number1, str_number2).start();
        }
    }
}
