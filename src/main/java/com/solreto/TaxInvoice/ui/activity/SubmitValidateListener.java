/*
 * Click handler for the distribution form that checks the type, title, person and amount fields
 * all have text and, if so, starts a SubmitThread that reads the same views. Any empty field shows
 * the same incomplete-input toast and nothing is submitted.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.PartyInfo;

/**
 * 
 * 提交超限订单
 */

final class SubmitValidateListener implements View.OnClickListener {

	final OverrateDistributionActivity activity;
	final EditText invoiceTypeView;
	final EditText titleView;
	final EditText personView;
	final EditText amountView;
	final PartyInfo dataSource;

	/**
	 * 构造方法
	 */
	SubmitValidateListener(OverrateDistributionActivity onFullCopyMenuActivity, EditText tiltView, EditText addressView, EditText phoneView,
			EditText amountView, PartyInfo dataSource) {
		// Views are assigned by position: the second argument becomes the type field, the third
		// the title and the fourth the person.
		this.activity = onFullCopyMenuActivity;
		this.invoiceTypeView = tiltView;
		this.titleView = addressView;
		this.personView = phoneView;
		this.amountView = amountView;
		this.dataSource = dataSource;
	}

	@Override
	public void onClick(View v) {
		String invoiceType = invoiceTypeView.getText().toString();
		String title = titleView.getText().toString();
		String person = personView.getText().toString();
		String amount = amountView.getText().toString();

		// Only visible text is checked here; SubmitThread reads the tags of the type, title and
		// person views, so each must also have a tag set by its dropdown.
		if (TextUtils.isEmpty(invoiceType)) {
			activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
		} else {
			if (TextUtils.isEmpty(title)) {
				activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
			} else {
				if (TextUtils.isEmpty(person)) {
					activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
				} else if (TextUtils.isEmpty(amount)) {
					activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete), 0);
				} else {
					// The submission runs off the main thread; results come back through the
					// activity's handler.
					new SubmitThread(this).start();
				}
			}
		}
	}
}
