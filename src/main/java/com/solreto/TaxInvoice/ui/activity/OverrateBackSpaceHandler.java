/*
 * Main-thread handler for OverrateBackSpaceActivity. Message 0 opens a waiting dialog, 1 reports
 * the result held in activity.response, and -1 shows the message of a QueryResult carried in
 * msg.obj. Every message first closes any open progress dialog, so message 0 replaces a dialog
 * instead of stacking a second one.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.jst.model.result.QueryResult;

final class OverrateBackSpaceHandler extends Handler
{
    OverrateBackSpaceHandler(OverrateBackSpaceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // any message closes a progress dialog that is still open
        if(activity.Dialog != null && activity.Dialog.isShowing())
        {
            activity.Dialog.dismiss();
        }
        switch (msg.what)
        {
            case 0:
                // The new dialog is kept in activity.Dialog so the next message can dismiss it.
                activity.Dialog = TaxInvoiceUtil.showProgressDialog(
                    activity, false, activity.getString(R.string.common_wating));
                break;
            case 1:
                // On ok, the confirm dialog in activity.dialog is closed if there is one, a
                // success toast shows and the adapter refreshes. Statuses 3, err and 4 toast
                // response.message, and other statuses show nothing.
                if (activity.response.status.equals("ok"))
                {
                    if (activity.dialog != null)
                    {
                        activity.dialog.getDialog()
                            .dismiss();
                    }
                    activity
                        .showToast(
                            activity
                                .getString(R.string.common_error_msg_opertion_success),
                            Toast.LENGTH_SHORT);
                    activity.adapter.notifyDataSetChanged();
                }
                else if (activity.response.status.equals("3"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                else if (activity.response.status.equals("err"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                else if (activity.response.status.equals("4"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                break;
            case -1:
                // msg.obj must be a QueryResult, or the cast throws ClassCastException. A null obj
                // fails when its message is read.
                final QueryResult result = (QueryResult)msg.obj;
                activity.showToast(result.message,
                    Toast.LENGTH_SHORT);
        }
    }

    final OverrateBackSpaceActivity activity;
}
