/*
 * Shows an optional update prompt. The HTML release notes are rendered in a WebView inside an
 * AlertDialog; its Update button goes to UpdateConfirmListener and Cancel to UpdateCancelListener.
 * apkUrl is stored in a field before the dialog is built because the confirm listener reads it
 * from this object when tapped.
 */
package com.solreto.TaxInvoice.service;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.cqgs.TaxInvoice.R;

public final class UpdatePromptDialog {

    BaseActivity activity;
    /**
     * Package-visible so UpdateConfirmListener can pass it to AutoUpdateVersionService.
     */
    String apkUrl;
    private String updateContent;

    public UpdatePromptDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public final void showUpdateDialog(String apkUrl, String msg) {
        try {

            this.apkUrl = apkUrl;
            this.updateContent = msg;

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity
                        .getString(R.string.common_msg_update_title));
                WebView childView = new WebView(this.activity);
                builder.setView(childView);
                childView.loadDataWithBaseURL(null, this.updateContent,
                        "text/html", "UTF-8", null);

                builder.setPositiveButton(
                        this.activity.getString(R.string.btn_updating),
                        new UpdateConfirmListener(this));
                builder.setNegativeButton(
                        this.activity.getString(R.string.cancel),
                        new UpdateCancelListener(this));

                // Unlike ForceUpdateManager's dialog, this one keeps the default cancelable
                // setting, so Back dismisses it without running either listener.
                builder.show(); // 需要提示
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
