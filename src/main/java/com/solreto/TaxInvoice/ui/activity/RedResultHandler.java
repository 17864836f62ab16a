/*
 * Receives red-invoice results for InvoiceRedActivity on the looper of the thread that creates it.
 * Message 2 dismisses the progress dialog and shows the error text. Message 3 completes the
 * reversal on screen. Other codes are ignored.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.ActivityHelper;
import com.solreto.cqgs.TaxInvoice.R;

final class RedResultHandler extends Handler {

    final InvoiceRedActivity activity;

    RedResultHandler(InvoiceRedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2: // 提示异常信息
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // A null payload still dismisses the dialog, but no toast is shown.
                if (msg.obj != null) {
                    activity.showToast(msg.obj.toString(), Toast.LENGTH_SHORT);
                }
                break;
            // On success: dismiss progress, print, save and record the used number, close other
            // screens, then show a non-cancelable dialog whose button finishes this activity.
            case 3:
                try {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // Printing runs before saving and before updating the last used number. An
                    // exception in any of them skips the remaining steps and the dialog, and is
                    // only printed.
                    activity.printRedInvoice();
                    activity.saveRedInvoice();
                    activity.updateLastUsedNo();
                    ActivityHelper.finishCurrent();
                    ActivityHelper.finishActivities(InvoiceDetails.class);
                    ActivityHelper.finishCurrent();
                    ActivityHelper.finishActivities(MoreVagueInfoList.class);
                    // Because the dialog is not cancelable, the back key cannot dismiss it. Its
                    // only button finishes this activity through FinishOnClickListener.
                    Dialog alert = new AlertDialog.Builder(activity)
                        .setIcon(R.drawable.alert_dialog_icon).setTitle(
                            activity.getString(R.string.prompt))
                        .setCancelable(false).setMessage("操作冲红成功").setNeutralButton(
                            activity.getString(R.string.sure),
                            new FinishOnClickListener(this)).create();
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
