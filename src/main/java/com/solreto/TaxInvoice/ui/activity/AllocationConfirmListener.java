/*
 * Checks the month-limit allocation form when its confirm button is clicked and, if every check
 * passes, starts a background submit thread. The checks run in a fixed order, and each selection
 * held on MonthLimitMoneyActivity is paired with a text field: selectedName with the number field,
 * selectedInvoice with the name field, and selectedParams with the code field. The amount field
 * comes last and must be non-empty and pass TaxInvoiceUtil.isValidAmount. The first failing check
 * shows a toast and moves focus, so each click reports only one problem.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.SellerInfo;

final class AllocationConfirmListener implements View.OnClickListener {
	final MonthLimitMoneyActivity activity;
	private final EditText codeInput;
	private final EditText amountInput;
	private final EditText nameInput;
	private final EditText numberInput;
	/**
	 * The submit thread reads this and hands it unchanged to submitAllocation.
	 */
	final SellerInfo invoiceParams;

	AllocationConfirmListener(MonthLimitMoneyActivity activity, EditText codeInput, EditText nameInput,
			EditText amountInput, EditText numberInput, SellerInfo invoiceParams) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.nameInput = nameInput;
		this.amountInput = amountInput;
		this.numberInput = numberInput;
		this.invoiceParams = invoiceParams;
	}

	@Override
	public final void onClick(View v) {
		String code = this.codeInput.getText().toString();
		String name = this.nameInput.getText().toString();
		String amount = this.amountInput.getText().toString();
		String number = this.numberInput.getText().toString();
		// A missing selection gets the same message as its empty field, and focus goes to that
		// field.
		if (this.activity.selectedName == null) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.numberInput.requestFocus();
		} else if (TextUtils.isEmpty(number)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.numberInput.requestFocus();
		} else if (this.activity.selectedInvoice == null) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.nameInput.requestFocus();
		} else if (TextUtils.isEmpty(name)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.nameInput.requestFocus();
		} else if (this.activity.selectedParams == null) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.codeInput.requestFocus();
		} else if (TextUtils.isEmpty(code)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.codeInput.requestFocus();
		} else if (TextUtils.isEmpty(amount)) {
			this.activity.showToast(this.activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			this.amountInput.requestFocus();
		} else if (!TaxInvoiceUtil.isValidAmount(amount)) {
			this.activity.showToast(this.activity.getString(R.string.common_msg_money_format_error), 0);
			this.amountInput.requestFocus();
		} else {
			// The thread reads the activity's selections when it runs, not at this moment.
			new MonthLimitMoneySubmitThread(this, amount).start();
		}
	}
}
