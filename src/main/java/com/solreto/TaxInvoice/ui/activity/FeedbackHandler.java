/*
 * Handles the reply to a feedback submission, where message 1 carries a Hashtable of result fields
 * in obj. After the progress dialog closes, a non-empty result with state "1" shows a dialog whose
 * button finishes the activity through FeedbackFinishListener. It also clears the nameInput,
 * telInput and msgInput fields. An empty result shows a prompt dialog instead.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.Hashtable;

final class FeedbackHandler extends Handler {

FeedbackHandler(FeedbackActivity feedbackactivity) {
    activity = feedbackactivity;
}

@Override
public final  void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
        return;

    case 1: // '\001'
        Hashtable result = (Hashtable)message.obj;
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // A non-empty result whose state is anything but "1" falls through to the break and shows
        // nothing.
        if (result.size() > 0) {
            if (result.get("state").toString().equals("1")) {
                Context context = activity;
                FeedbackFinishListener finishListener = new FeedbackFinishListener(this);
                // A failure while building or showing the dialog is swallowed, so the inputs below
                // are still cleared.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.prompt));
                    builder.setMessage("\u610F\u89C1\u5DF2\u53D1\u9001,\u611F\u8C22\u60A8\u5B9D\u8D35\u7684\u610F\u89C1\uFF01");
                    builder.setPositiveButton(context.getString(R.string.sure), finishListener);
                    builder.show();
                }
                catch (Exception exception) { }
                // The inputs are cleared as soon as show returns, before the user taps the button.
                activity.nameInput.setText("");
                activity.telInput.setText("");
                activity.msgInput.setText("");
                return;
            }
        } else {
            TaxDialogUtil.showPromptDialog(activity, "\u610F\u89C1\u6CA1\u6709\u53D1\u9001\u6210\u529F\uFF0C\u8BF7\u91CD\u65B0\u63D0\u4EA4\uFF01\u8C22\u8C22\uFF01");
            return;
        }
        break;
    }
}

final FeedbackActivity activity;
}
