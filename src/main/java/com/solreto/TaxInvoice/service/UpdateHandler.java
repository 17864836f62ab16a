/*
 * Runs on the main thread for AutoUpdateVersionService and turns messages from ApkDownloadTask
 * into notification and preference changes. What 1 redraws the notification's text and progress
 * bar from downloadPercent. What 2 marks the download done, points the notification's tap action
 * at installing savePath/autoRelease.apk and clears isUpdate. What 3 clears isUpdate, shows the
 * error text from obj, removes the notification and stops the service. Other values are ignored,
 * and exceptions are printed rather than thrown.
 */
package com.solreto.TaxInvoice.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

import java.io.File;

final class UpdateHandler extends Handler {

    /**
     * The service whose notification, percent fields and preferences this handler updates.
     */
    final AutoUpdateVersionService owner;

    UpdateHandler(AutoUpdateVersionService owner) {
        // With no Looper argument, the handler binds to the constructing thread's looper.
        super();
        this.owner = owner;
    }

    /*
     * 更新进度
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        try {
            SharedPreferences.Editor editor;
            String text;
            Toast tst;
            switch (msg.what) {
                case 1: // 显示下载进度
                    // The text ends with "tap to cancel", which matches the stop intent set as
                    // contentIntent in onCreate.
                    this.owner.notification.contentView.setTextViewText(
                            R.id.tv_download_title, "金税通网络发票已下载"
                                    + this.owner.downloadPercent + "%,单击取消下载.");
                    // Maximum 100 in determinate mode, so downloadPercent maps straight onto the
                    // bar; for example, 37 fills 37%.
                    this.owner.notification.contentView.setProgressBar(
                            R.id.progress, 100, this.owner.downloadPercent,
                            false);
                    // 将下载任务添加到任务栏中
                    this.owner.notificationManager.notify(owner.notificationId,
                            owner.notification);
                    break;

                case 2: // 下载完成
                    // Completion swaps the icon and replaces the flags with FLAG_AUTO_CANCEL
                    // alone, which drops ongoing and no-clear so the notification can be dismissed
                    // and closes when tapped.
                    this.owner.notification.icon = android.R.drawable.stat_sys_download_done;
                    this.owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    this.owner.notification.contentView.setTextViewText(
                            R.id.tv_download_title, "金税通网络发票已下载"
                                    + this.owner.downloadPercent + "%,点击进行安装.");
                    this.owner.notification.contentView.setProgressBar(
                            R.id.progress, 100, this.owner.downloadPercent,
                            false);
                    tst = Toast.makeText(this.owner,
                            "升级文件已下载完成，可以升级系统了！", Toast.LENGTH_LONG);
                    tst.show();
                    // savePath already ends in '/', giving .../autoRelease.apk, the name
                    // ApkDownloadTask writes.
                    File file = new File(AutoUpdateVersionService.savePath + "autoRelease.apk");
                    Intent stackEvent;
                    // If the file is missing, the notification keeps its stop intent, so a tap
                    // sends a stop request instead of opening the installer.
                    if (!file.exists()) {
                        stackEvent = null;
                    } else {
                        stackEvent = new Intent(Intent.ACTION_VIEW);
                        String type = "application/vnd.android.package-archive";
                        Uri data = Uri.parse("file://" + file.toString());
                        stackEvent.setDataAndType(data, type);
                    }
                    if (stackEvent != null) {
                        PendingIntent contentItent = PendingIntent
                                .getActivity(this.owner, 0, stackEvent, PendingIntent.FLAG_IMMUTABLE);
                        // 更新通知栏
                        owner.notification.contentIntent = contentItent;
                    }
                    // Re-posting with the same id replaces the progress notification instead of
                    // adding a second one.
                    this.owner.notificationManager.notify(owner.notificationId,
                            owner.notification);
                    // isUpdate is set to false on completion, just as it is on failure.
                    editor = this.owner.getSharedPreferences("user_config",
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isUpdate", false);
                    editor.commit();

                    break;
                case 3: // 更新失败
                    editor = this.owner.getSharedPreferences("user_config",
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isUpdate", false);
                    editor.commit();
                    text = (String) msg.obj;
                    Toast.makeText(this.owner, text, Toast.LENGTH_LONG).show();
                    this.owner.notificationManager
                            .cancel(this.owner.notificationId);
                    // Stopping the service triggers its onDestroy, which sets stopRequested and
                    // cancels the notification again.
                    this.owner.stopSelf();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
