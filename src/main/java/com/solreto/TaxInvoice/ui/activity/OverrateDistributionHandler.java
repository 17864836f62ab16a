/*
 * Main-thread handler for the distribution screen. Every message first dismisses any showing
 * progress dialog; then what -1 toasts the QueryResult's message, 0 opens a new loading dialog,
 * and 1 closes the edit dialog, toasts completion and refreshes both list adapters.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.jst.model.result.QueryResult;

final class OverrateDistributionHandler extends Handler {
	final OverrateDistributionActivity activity;

	OverrateDistributionHandler(OverrateDistributionActivity onFullCopyMenuActivity) {
		this.activity = onFullCopyMenuActivity;
	}
   
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case -1:
			// Senders of -1 must put a QueryResult in obj, or this cast fails.
			QueryResult jst = (QueryResult) msg.obj;
			activity.showToast(jst.message, 0);
			break;
		// Since the dismiss above runs first, message 0 replaces any open progress dialog instead
		// of stacking a second one.
		case 0:
			activity.progressDialog = TaxInvoiceUtil.showProgressDialog(activity, true, "正在加载，请稍候...");
			break;
		case 1:
			if ((activity.dialog != null) && (activity.dialog.getDialog().isShowing())) {
				activity.dialog.getDialog().dismiss();
			}
			activity.showToast(activity.getString(R.string.common_toast_message_load_done), 1);
			activity.pendingAdapter.notifyDataSetChanged();
			activity.distributedAdapter.notifyDataSetChanged();
			break;
		}
	}
}
