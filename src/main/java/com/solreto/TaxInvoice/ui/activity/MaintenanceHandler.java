/*
 * Turns worker-thread messages from the permissions maintenance screen into UI updates, on the
 * Looper of the thread that constructs it. Message 1 shows a loading dialog that cannot be
 * cancelled. Messages 2 and 4 dismiss it and act on session.status, and message 3 dismisses it and
 * shows a generic failure toast. Workers must send 1 before 2, 3 or 4, because those dismiss
 * progressDialog without a null check.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

final class MaintenanceHandler extends Handler {
    final PermissionsMaintenanceActivity outer;

    MaintenanceHandler(PermissionsMaintenanceActivity permissionsMaintenanceActivity) {
        super();
        outer = permissionsMaintenanceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            outer.progressDialog = ProgressDialog.show(outer, outer.getString(R.string.prompt), outer
                    .getString(R.string.common_dialog_message_loading), false, false);
            break;
        case 2: {
            outer.progressDialog.dismiss();
            // On "ok", the open dialog is closed and both adapters are refreshed. Statuses "3",
            // "err" and "4" toast session.message, and any other status only removes the loading
            // dialog.
            String code = outer.session.status;
            if (code.equals("ok")) {
                if (outer.dialog != null) {
                    outer.dialog.getDialog().dismiss();
                }
                outer.allocatedAdapter.notifyDataSetChanged();
                outer.unallocatedAdapter.notifyDataSetChanged();
                // The first successful result only marks the screen as loaded, with no toast.
                // Later successes show the success toast.
                if (outer.loaded) {
                    outer.showToast(outer.getString(R.string.common_error_msg_opertion_success), Toast.LENGTH_LONG);
                } else {
                    PermissionsMaintenanceActivity.markLoaded(outer);
                }
            } else if (code.equals("3")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            } else if (code.equals("err")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            } else if (code.equals("4")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            }
            break;
        }
        case 3:
            outer.progressDialog.dismiss();
            outer.showToast(outer.getString(R.string.common_error_msg_opertion_failure), Toast.LENGTH_SHORT);
            break;
        case 4:
            outer.progressDialog.dismiss();
            // Unlike case 2, an "ok" here triggers loadData to fetch fresh data instead of
            // refreshing the adapters in place.
            String code = outer.session.status;
            if (code.equals("ok")) {
                if (outer.dialog != null) {
                    outer.dialog.getDialog().dismiss();
                }
                outer.loadData();
            } else if (code.equals("3")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            } else if (code.equals("err")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            } else if (code.equals("4")) {
                outer.showToast(outer.session.message, Toast.LENGTH_SHORT);
            }
            break;
        default:
            break;
        }
    }
}
