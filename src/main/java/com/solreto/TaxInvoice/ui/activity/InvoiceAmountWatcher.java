/*
 * Keeps the amount field in step with price and quantity: each edit to either field recomputes
 * their product, passes it through formatTwoDecimals and writes it into moneyInput.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

final class InvoiceAmountWatcher implements TextWatcher {
    final AddInvoiceActivity activity;
    EditText input;

    public InvoiceAmountWatcher(AddInvoiceActivity activity, EditText inputField) {
        this.activity = activity;
        input = inputField;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String total = null;
        // Both cases multiply price, number and "1" through multiplyAll, so for example price 2.5
        // and number 4 multiply to 10; a watcher on any other field leaves total null.
        switch (input.getId()) {
            case R.id.et_number:
                total = TaxInvoiceUtil.formatTwoDecimals(TaxInvoiceUtil.multiplyAll(activity.priceInput.getText().toString(),
                        activity.numberInput.getText().toString(), "1").doubleValue());
                break;
            case R.id.et_price:
                total = TaxInvoiceUtil.formatTwoDecimals(TaxInvoiceUtil.multiplyAll(activity.priceInput.getText().toString(),
                        activity.numberInput.getText().toString(), "1").doubleValue());
                break;
        }
        // A null or empty total leaves the current amount untouched.
        if (!TextUtils.isEmpty(total)) {
            activity.moneyInput.setText(total);
        }
    }
}
