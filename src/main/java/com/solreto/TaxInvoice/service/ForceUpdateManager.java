/*
 * Presents an update prompt on a BaseActivity and carries it on to download, install or exit.
 * showForceUpdateDialog stores the version and HTML notes, shows them in a WebView inside a dialog
 * that Back cannot dismiss, and wires its buttons to DismissClickListener and ChoiceClickListener.
 * The static showDownloadProgress builds a second non-cancelable dialog, keeps its progress bar
 * and title view in fields, and starts downloadTask on a new thread. installUpdate hands
 * updateDir/updateRelease.apk to the package installer. cancelUpdate stops background services,
 * asks the preferences editor to remove isUpdate and finishes all activities through the
 * application.
 */
package com.solreto.TaxInvoice.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

import java.io.File;

public final class ForceUpdateManager {

    /**
     * Folder for the forced-update package; updateDir ends in '/', so installUpdate resolves
     * .../goTaxInvoce/updateRelease.apk.
     */
    public static String updateDir = Environment.getExternalStorageDirectory()
            + "/goTaxInvoce/";
    BaseActivity activity;
    MyApplication app;
    boolean forced = false;
    Thread downloadThread;

    ProgressBar progressBar;
    Dialog progressDialog;

    TextView titleView;
    /**
     * Built in a field initializer, so it uses the looper of the thread that constructs the
     * manager.
     */
    Handler uiHandler = new UpdateHandler2(this);

    Runnable downloadTask = new ApkDownloader(this);
    String updateVersion;

    private String htmlContent;

    private Dialog promptDialog;

    int progressValue;

    /**
     * If getMyApplication throws, the error is only printed and app stays null.
     */
    public ForceUpdateManager(BaseActivity activity) {
        try {

            this.activity = activity;
            this.app = this.activity.getMyApplication();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 显示下载进度对话框并开始下载
     */
    static void showDownloadProgress(ForceUpdateManager manager) {
        try {
            // The dialog uses the activity as context, so it must be built and shown on the UI
            // thread while the activity is alive.
            AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
            builder.setTitle(manager.activity
                    .getString(R.string.common_msg_update_title));
            View view = LayoutInflater.from(manager.activity).inflate(
                    R.layout.force_update_progress, null);
            manager.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            manager.titleView = (TextView) view.findViewById(R.id.tv_download_title);
            builder.setView(view);
            // With setCancelable(false), Back does not close the dialog; the only way out is the
            // "Cancel update" button handled by ConfirmClickListener.
            builder.setCancelable(false);
            builder.setNegativeButton("取消更新",
                    new ConfirmClickListener(manager));
            manager.progressDialog = builder.create();
            manager.progressDialog.show();
            try {
                // The thread starts only after the dialog is shown, so progressBar and titleView
                // are already assigned when downloadTask begins.
                manager.downloadThread = new Thread(manager.downloadTask);
                manager.downloadThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 取消更新
     */
    static void cancelUpdate(ForceUpdateManager manager) {
        try {
            // Order: background services are stopped first, then the update flags are cleared, and
            // finishAll closes the activities last.
            TaxInvoiceUtil.stopBackgroundServices(manager.activity);
            manager.activity.getUserPrefsEditor().remove("isUpdate");
            AppConfig.isUpdating = false;
            manager.app.finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 单击进行安装
    public final void installUpdate() {
        try {
            // If the file does not exist, nothing happens and the activity stays open.
            File outputFile = new File(updateDir + "updateRelease.apk");
            if (outputFile.exists()) {
                Intent stackEvent = new Intent(Intent.ACTION_VIEW);
                String type = "application/vnd.android.package-archive";
                Uri data = Uri.parse("file://" + outputFile.toString());
                stackEvent.setDataAndType(data, type);
                this.activity.startActivity(stackEvent);
                // The activity finishes right after the installer is launched.
                this.activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 显示强制升级对话框
     */
    public final void showForceUpdateDialog(String updateVersion, String msg,
                                            boolean isForce) {
        try {
            Log.i("TAG", updateVersion);
            this.updateVersion = updateVersion;
            this.htmlContent = msg;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

                builder.setTitle(this.activity
                        .getString(R.string.common_msg_update_title));

                WebView childView = new WebView(this.activity);
                builder.setView(childView);
                // With a null base URL, the HTML is rendered as given and relative links are not
                // resolved.
                childView.loadDataWithBaseURL(null, this.htmlContent,
                        "text/html", "UTF-8", null);

                builder.setPositiveButton(
                        this.activity.getString(R.string.btn_updating),
                        new DismissClickListener(this));
                // isForce picks the label: "Exit system" when forced, "Cancel" otherwise.
                // ChoiceClickListener receives the same flag and the builder.
                builder.setNegativeButton(isForce ? "退出系统" : "取消",
                        new ChoiceClickListener(this, isForce, builder));
                builder.setCancelable(false);
                this.promptDialog = builder.create();
                this.promptDialog.show(); // 需要提示
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
