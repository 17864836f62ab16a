/*
 * Main-thread handler that maps worker message codes to dialog and list updates for
 * NumberPassageAllocationActivity. Message 1 opens the progress dialog held in activity.Dialog,
 * and messages 2, 3, 4 and 6 each dismiss it, so 1 must be sent first. Results come from
 * activity.response, whose status decides whether both adapters are refreshed, the allocation data
 * is reloaded or the server message is shown. activity.dialog is a separate confirm dialog that is
 * closed on success.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

final class NumberPassageAllocationHandler extends Handler
{
    NumberPassageAllocationHandler(NumberPassageAllocationActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Skips all UI work once the activity is finishing, so late worker messages show no
        // dialogs or toasts on a closing screen.
        if (activity.isFinishing())
        {
            return;
        }
        switch (msg.what)
        {
            case 1:
                // The dialog cannot be cancelled by the user, so it stays until a later message
                // dismisses it.
                activity.Dialog = ProgressDialog.show(activity,
                    activity.getString(R.string.prompt),
                    activity.getString(R.string.common_dialog_message_loading),
                    false,
                    false);
                break;
            case 2:
                activity.Dialog.dismiss();
                String code = activity.response.status;
                // Statuses 3, err and 4 each toast response.message. Any other status only closes
                // the progress dialog.
                if (code.equals("ok"))
                {
                    if(activity.dialog != null)
                    {
                        activity.dialog.getDialog().dismiss();
                    }
                    activity.number_adapter.notifyDataSetChanged();
                    activity.store_adapter.notifyDataSetChanged();
                    // Until load is set, success calls markLoaded instead of showing
                    // the toast; both adapters refresh either way.
                    if(activity.load)
                    {
                        activity.showToast(activity.getString(R.string.common_error_msg_opertion_success),
                            Toast.LENGTH_LONG);
                    }
                    else
                    {
                        NumberPassageAllocationActivity.markLoaded(activity);
                    }
                }
                else if (code.equals("3"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                else if (code.equals("err"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                else if (code.equals("4"))
                {
                    activity.showToast(activity.response.message,
                        Toast.LENGTH_SHORT);
                }
                break;
            // The request failed without a usable response, so a generic failure toast is shown.
            case 3:
                activity.Dialog.dismiss();
                activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure),
                    Toast.LENGTH_SHORT);
                break;
            // Same status rules as message 2, but success calls loadAllocationData to fetch fresh
            // data instead of refreshing the adapters in place.
            case 4:
                activity.Dialog.dismiss();
                if (activity.response.status.equals("ok"))
                {
                    if(activity.dialog != null)
                    {
                        activity.dialog.getDialog().dismiss();
                    }
                    activity.loadAllocationData();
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
            // Code 6 reports allocation failure with a fixed string. There is no case 5, so a
            // message whose what is 5 is ignored.
            case 6:
                activity.Dialog.dismiss();
                activity.showToast(activity.getString(R.string.msg_number_allocation_allocation_number_failure),
                    Toast.LENGTH_SHORT);
                break;
        }
    }

    final NumberPassageAllocationActivity activity;
}
