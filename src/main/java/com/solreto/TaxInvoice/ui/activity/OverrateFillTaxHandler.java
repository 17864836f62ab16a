/*
 * Main-thread handler that turns fill-tax worker results into UI updates: what 1 carries a
 * QueryResult, -1 an error text, 3 a failure with no payload, and 4 a finished record load. Codes
 * 1, 3 and 4 dismiss the progress dialog; -1 only logs and toasts msg.obj.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.jst.model.result.QueryResult;

final class OverrateFillTaxHandler extends Handler {
	final OverrateFillTaxActivity activity;
	OverrateFillTaxHandler(OverrateFillTaxActivity temp){
		this.activity = temp;
	}
	@Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	switch (msg.what) {
        case 1:
            QueryResult jst = (QueryResult) msg.obj;
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // A status of "ok" gives a fixed toast and any other status toasts the server message;
            // either way the message is then also shown in a dialog.
            if ("ok".equals(jst.status)) {
            	activity.showToast("显示结果",0);				
			}else {
				activity.showToast(jst.message,0);
			}
            OverrateFillTaxActivity.showMessageDialog(activity, jst.message);
            break;
        case -1:
        	// A null payload is ignored, so nothing is logged or shown.
        	if (msg.obj != null) {
        		Log.i(activity.logTag, msg.obj.toString());
        		activity.showToast(msg.obj.toString(),0);
			}
            break;
        case 3:
        	// The dialog may never have been created here, hence the null check.
        	if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        		activity.progressDialog.dismiss();
        	}
        	activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure),0);
            break;
        // The record list is refreshed on this thread, after the dialog is hidden, followed by a
        // completion toast.
        case 4:
            // 隐藏进度框
            if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            	activity.progressDialog.dismiss();
            }
            // 通知页面数据有更新
            activity.recordAdapter.notifyDataSetChanged();
            activity.showToast(activity.getString(R.string.common_toast_message_load_done),1);
        	break;
        default:
            break;
    }
    }
}
