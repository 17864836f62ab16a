/*
 * Downloads the update package from the owning service's apkUrl into savePath/autoRelease.apk on a
 * background thread. It reports through the service's updateHandler: what 1 for progress, 2 when
 * complete, and 3 with an error text on any exception. Progress is shared with that handler
 * through the service's downloadPercent and lastPercent fields. The loop checks stopRequested
 * before each read, so a stop request from the notification ends the copy. The input stream, file
 * and connection are closed in finally on every path.
 */
package com.solreto.TaxInvoice.service;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.solreto.cqgs.TaxInvoice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask implements Runnable {

    final AutoUpdateVersionService owner;

    ApkDownloadTask(AutoUpdateVersionService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        URL url;
        HttpURLConnection conn = null;
        int bytesRead, bytesCopied = 0;
        FileOutputStream out = null;
        InputStream in = null;
        try {
            String s = Environment.getExternalStorageState();
            // With external storage reported removed, the static savePath switches to the app's
            // files directory; UpdateHandler reads the same field when it builds the install
            // intent.
            if (s.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
                AutoUpdateVersionService.savePath = this.owner.getFilesDir() + "/goTaxInvoce/";// 没有外部存储时存在应用的files目录下
            }
            url = new URL(this.owner.apkUrl);
            Log.i("YGZ_PHONE","_____apkUrl____" + this.owner.apkUrl);
            conn = (HttpURLConnection) url.openConnection();
            Log.i("YGZ_PHONE","________savePath__________" + AutoUpdateVersionService.savePath);
            conn.setRequestProperty("Content-Type",
                    "application/vnd.android.package-archive");
            conn.connect();

            // getContentLength returns -1 when the server gives no length, so no percentage is
            // computed and completion is detected only at end of stream.
            int media_length = conn.getContentLength();

            in = conn.getInputStream();
            File file = new File(AutoUpdateVersionService.savePath);
            // mkdir creates only the last directory level of savePath.
            if (!file.exists()) { // 如果保存的文件夹不存在,则新建
                file.mkdir();
            }
// 根据savePath创建文件
            File outputFile = new File(AutoUpdateVersionService.savePath, "autoRelease.apk");
            // Any earlier download is deleted first, so the new file starts empty.
            outputFile.delete();
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
// 以写方式打开文件
            out = new FileOutputStream(outputFile);
            byte[] buf = new byte[1024];

            // Once the service sets stopRequested, the loop ends before the next read and sends no
            // completion message.
            while (true && !this.owner.stopRequested) {
                bytesRead = in.read(buf);
                if (bytesRead == -1) {
                    // With an unknown length, end of stream counts as success and the percentage
                    // is forced to 100. With a known length, reaching here leaves the loop without
                    // sending any message.
                    if (media_length < 0) {
                        out.flush();
                        this.owner.downloadPercent = 100;
                        Message msg = this.owner.updateHandler
                                .obtainMessage(2);
                        this.owner.updateHandler.sendMessage(msg);
                    }
                    break;
                }
                bytesCopied += bytesRead;
                if (media_length > 0) {
                    // Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50.
                    this.owner.downloadPercent = (int) (((float) bytesCopied / media_length) * 100);
                }
                // A progress message is sent only when the percentage has risen, not for every
                // 1024-byte chunk.
                if (this.owner.downloadPercent > this.owner.lastPercent) { // 如果进度大于下载进度,则发送通知
                    this.owner.updateHandler.sendEmptyMessage(1);
                }
                out.write(buf, 0, bytesRead);
                // When the announced length is reached, the file is flushed, completion is
                // reported and run returns at once; finally still closes everything.
                if (bytesCopied == media_length) {
                    out.flush();
                    Message msg = this.owner.updateHandler
                            .obtainMessage(2);
                    this.owner.updateHandler.sendMessage(msg);
                    return;
                }
                // Recorded after each chunk, so the next comparison is against this chunk's
                // percentage.
                this.owner.lastPercent = this.owner.downloadPercent;
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
            Message msg = this.owner.updateHandler
                    .obtainMessage(3);
            // The error text travels in obj for UpdateHandler to show in a toast.
            msg.obj = this.owner.getString(R.string.update_version_error_info);
            this.owner.updateHandler.sendMessage(msg);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
