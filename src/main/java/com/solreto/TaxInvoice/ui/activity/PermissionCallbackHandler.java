/*
 * Main-thread handler for PermissionRallbackActivity. Message 1 shows a non-cancelable loading
 * dialog; 2 and 4 dismiss it and check the session status, where "ok" closes any edit dialog and
 * then refreshes the list (2) or reloads data (4); 3 toasts a generic failure.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solreto.cqgs.TaxInvoice.R;

final class PermissionCallbackHandler extends Handler {
	final PermissionRallbackActivity activity;
	PermissionCallbackHandler(PermissionRallbackActivity ac){
		this.activity = ac;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive once the activity is finishing are dropped, so no dialog is shown
		// or dismissed on a closing window.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.prompt),
					activity.getString(R.string.common_dialog_message_loading), false, false);
			break;
		case 2:
			activity.progressDialog.dismiss();
			String status = activity.session.status;
			
			if (status.equals("ok")) {
				if (activity.dialog != null) {
					activity.dialog.getDialog().dismiss();
				}
				// 通知页面数据有更新
				activity.adapter.notifyDataSetChanged();
				// The success toast appears only when refreshing is set.
				if (activity.refreshing) {
					activity.showToast(activity.getString(R.string.common_error_msg_opertion_success), 1);
				}
			} else {
				// Statuses 3, err and 4 all toast the session message; any other non-ok status
				// shows nothing.
				if (status.equals("3")) {
					activity.showToast(activity.session.message, 0);
				} else if (status.equals("err")) {
					activity.showToast(activity.session.message, 0);
				} else if (status.equals("4")) {
					activity.showToast(activity.session.message, 0);
				}
				
			}
			break;
		case 3://失败处理
			activity.progressDialog.dismiss();
			activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure), 0);
			break;
		case 4:
			activity.progressDialog.dismiss();
			Log.i(activity.tag, activity.session.status);
			if (activity.session.status.equals("ok")) {
				if (activity.dialog != null) {
					activity.dialog.getDialog().dismiss();
				}
				activity.loadData();
			} else {
				// Same status handling as message 2.
				if (activity.session.status.equals("3")) {
					activity.showToast(activity.session.message, 0);
				} else if (activity.session.status.equals("err")) {
					activity.showToast(activity.session.message, 0);
				} else if (activity.session.status.equals("4")) {
					activity.showToast(activity.session.message, 0);
				}
			}
			break;
		}
	}
}
