/*
 * Turns numeric messages from the rollback screen's worker threads into UI work on the handler's
 * Looper thread. Message 1 shows a progress dialog. Messages 2 and 4 close it and act on
 * taxClient.status, and message 3 closes it with a generic failure toast. Statuses "3", "err" and
 * "4" all show taxClient.message, and any other status does nothing visible.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.solreto.cqgs.TaxInvoice.R;

final class MonthLimitMoneyRallbackHandler extends Handler {
	private final MonthLimitMoneyRallbackActivity activity;

	MonthLimitMoneyRallbackHandler(MonthLimitMoneyRallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				// The dialog is not cancelable, so the user waits until message 2, 3 or 4
				// dismisses it.
				this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.prompt),
						this.activity.getString(R.string.common_dialog_message_loading), false, false);
				break;
			case 2:
				// Message 1 must have been handled first so that progressDialog is set.
				this.activity.progressDialog.dismiss();
				String status = this.activity.taxClient.status;
				if (status.equals("ok")) {
					if (this.activity.fallbackDialog != null) {
						this.activity.fallbackDialog.getDialog().dismiss();
					}

					// After message 2 succeeds, the list is redrawn from the adapter's existing
					// data.
					this.activity.listAdapter.notifyDataSetChanged();
				} else if (status.equals("3")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				} else if (status.equals("err")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				} else if (status.equals("4")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				}
				break;
			case 3:
				this.activity.progressDialog.dismiss();
				this.activity.showToast(this.activity.getString(R.string.common_error_msg_opertion_failure), 0);
				break;
			case 4:
				this.activity.progressDialog.dismiss();
				String rallbackStatus = this.activity.taxClient.status;
				if (rallbackStatus.equals("ok")) {
					if (this.activity.fallbackDialog != null) {
						this.activity.fallbackDialog.getDialog().dismiss();
					}

					// After message 4 succeeds, the screen reloads through loadAll instead of only
					// redrawing.
					this.activity.loadAll();
				} else if (rallbackStatus.equals("3")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				} else if (rallbackStatus.equals("err")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				} else if (rallbackStatus.equals("4")) {
					this.activity.showToast(this.activity.taxClient.message, 0);
				}
		}
	}
}
