/*
 * Checks the rollback form on click and, when every check passes, starts
 * MonthLimitMoneyRallbackSubmitThread with the name field's text. The checks stop at the first
 * failure, which shows a toast and focuses one field. A missing selectedName or an empty amount
 * field focuses the amount field. A missing selectedParams or an empty code field focuses the code
 * field. An empty or invalid name field focuses the name field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

final class MonthLimitMoneyRallbackSubmitListener implements View.OnClickListener {
	final MonthLimitMoneyRallbackActivity activity;
	private final EditText codeInput;
	private final EditText nameInput;
	private final EditText amountInput;
	/**
	 * The thread passes this to submitFallback unchanged.
	 */
	final SellerInfo invoiceParams;

	MonthLimitMoneyRallbackSubmitListener(MonthLimitMoneyRallbackActivity activity, EditText codeInput,
			EditText nameInput, EditText amountInput, SellerInfo invoiceParams) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.nameInput = nameInput;
		this.amountInput = amountInput;
		this.invoiceParams = invoiceParams;
	}

	@Override
	public final void onClick(View v) {
		String code = this.codeInput.getText().toString();
		String name = this.nameInput.getText().toString();
		String amount = this.amountInput.getText().toString();
		if (this.activity.selectedName == null) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.amountInput.requestFocus();
		} else if (TextUtils.isEmpty(amount)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.amountInput.requestFocus();
		} else if (this.activity.selectedParams == null) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.codeInput.requestFocus();
		} else if (TextUtils.isEmpty(code)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.codeInput.requestFocus();
		} else if (TextUtils.isEmpty(name)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.nameInput.requestFocus();
		} else if (!TaxInvoiceUtil.isValidAmount(name)) {
			this.activity.showToast(this.activity.getString(R.string.common_msg_money_format_error), 0);
			this.nameInput.requestFocus();
		} else {
			// The thread reads selectedParams and selectedName from the activity when it runs, so
			// only the submitted value is fixed here.
			new MonthLimitMoneyRallbackSubmitThread(this, name).start();
		}
	}
}
