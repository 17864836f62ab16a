/*
 * Receives results of the version check. Message 0 dismisses any progress dialog and compares the
 * version code in versionInfo with the installed app's. A higher code opens the update dialog with
 * the download URL and description, and otherwise a "no new version" toast appears. Message 1
 * dismisses the dialog and shows msg.obj as a toast, using arg1 as its duration.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

final class SystemSettingUpdateHandler extends Handler {
    final SystemSettingActivity activity;

    SystemSettingUpdateHandler(SystemSettingActivity systemSettingActivity) {
        super();
        activity = systemSettingActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            try {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                // Example: a code of 12 against an installed 11 shows the update dialog, while 11
                // against 11 shows the toast. Exceptions here, such as a missing versionInfo, are
                // only logged.
                if (activity.versionInfo.getVersionCode() > activity.getAppVersionCode()) {
                    activity.messageService.showUpdateDialog(activity.versionInfo.getUrl(), activity.versionInfo.getDescription());
                } else {
                    activity.showToast(activity.getString(R.string.update_version_find_no_version), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                Log.e(activity.tag, e.getMessage(), e);
            }

            break;
        case 1:
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            // A null obj only dismisses the dialog and shows no toast.
            if (msg.obj != null) {
                String msgtxt = msg.obj.toString();
                activity.showToast(msgtxt, msg.arg1);
            }
            break;
        default:
            break;
        }

    }
}
