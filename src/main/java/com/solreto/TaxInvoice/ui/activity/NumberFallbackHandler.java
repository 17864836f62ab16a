/*
 * Turns message codes sent from worker threads into UI updates for NumberFallbackActivity. It runs
 * on the thread that creates it, because the no-argument Handler constructor binds to that
 * thread's Looper. Message 1 opens a progress dialog and messages 2 to 5 dismiss it, so 1 must
 * arrive before any of them. Results are read from the activity's fallbackRequest, whose status
 * decides whether the list is refreshed, the numbers are reloaded or the server message is shown.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

final class NumberFallbackHandler extends Handler
{
    NumberFallbackHandler(NumberFallbackActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // 1: loading, 2: list result, 3: failure, 4: fallback result, 5: allocation failure
        if (activity.isFinishing())
        {
            return;
        }
        switch (msg.what)
        {
            case 1:
                // The dialog is stored on the activity so later messages can dismiss it. The two
                // false arguments make it determinate and stop the user from cancelling it.
                activity.progressDialog = ProgressDialog.show(activity,
                    activity.getString(R.string.prompt),
                    activity.getString(R.string.common_dialog_message_loading),
                    false,
                    false);
                break;
            case 2:
                activity.progressDialog.dismiss();
                String code = activity.fallbackRequest.status;
                // On status ok, the confirm dialog is closed if there is one and the list adapter
                // is refreshed. The success toast shows only while refreshing is true. Statuses 3,
                // err and 4 each toast fallbackRequest.message, and any other status does nothing
                // beyond closing the progress dialog.
                if (code.equals("ok"))
                {
                    if(activity.confirmDialog != null)
                    {
                        activity.confirmDialog.getDialog().dismiss();
                    }
                    activity.itemAdapter.notifyDataSetChanged();
                    if(activity.refreshing)
                    {
                        activity.showToast(activity.getString(R.string.common_error_msg_opertion_success),
                            Toast.LENGTH_LONG);
                    }
                }
                else if (code.equals("3"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                else if (code.equals("err"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                else if (code.equals("4"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                activity.progressDialog.dismiss();
                activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure),
                    Toast.LENGTH_SHORT);
                break;
            // Same status rules as message 2, except that success calls loadNumbers, which reloads
            // the segments instead of only refreshing the adapter.
            case 4:
                activity.progressDialog.dismiss();
                if (activity.fallbackRequest.status.equals("ok"))
                {
                    if(activity.confirmDialog != null)
                    {
                        activity.confirmDialog.getDialog().dismiss();
                    }
                    activity.loadNumbers();
                }
                else if (activity.fallbackRequest.status.equals("3"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                else if (activity.fallbackRequest.status.equals("err"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                else if (activity.fallbackRequest.status.equals("4"))
                {
                    activity.showToast(activity.fallbackRequest.message,
                        Toast.LENGTH_SHORT);
                }
                break;
            // On allocation failure a fixed string resource is shown, not a server message.
            case 5:
                activity.progressDialog.dismiss();
                activity.showToast(activity.getString(R.string.msg_number_allocation_allocation_number_failure),
                    Toast.LENGTH_SHORT);
                break;
        }
    }

    final NumberFallbackActivity activity;
}
