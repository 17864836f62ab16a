/*
 * Downloads an update APK from the manager's updateVersion URL into updateDir as updateRelease.apk
 * and reports to the manager's uiHandler. It sends message 1 after each chunk, once progressValue
 * is set. It sends message 2 when the file is complete, and message 3 with an error text on any
 * exception. The manager's forced flag is checked after every chunk and ends the loop when set.
 * The stream, file and connection are released in finally whether or not the download succeeded.
 */
package com.solreto.TaxInvoice.service;

import android.os.Environment;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.cqgs.TaxInvoice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloader
        implements Runnable {
    final ForceUpdateManager service;

    ApkDownloader(ForceUpdateManager manager) {
        service = manager;
    }

    public final void run() {
        FileOutputStream out = null;
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Without external storage the APK is saved under the app's internal files directory
            if (Environment.getExternalStorageState().equalsIgnoreCase("removed")) {
                // This sets the static updateDir, so every later reader of
                // ForceUpdateManager.updateDir sees this fallback path too.
                ForceUpdateManager.updateDir = service.activity.getFilesDir() + "/goTaxInvoce/";
            }
            connection = (HttpURLConnection) new URL(service.updateVersion).openConnection();
            connection.setRequestProperty("Content-Type", "application/vnd.android.package-archive");
            connection.connect();
            // This is -1 when the server sends no length. In that case progress is never computed,
            // and only the end of the stream finishes the file.
            int contentLength = connection.getContentLength();
            in = connection.getInputStream();
            File file = new File(ForceUpdateManager.updateDir);
            if (!file.exists()) {
                // mkdir creates only the last directory level and its result is not checked. If it
                // fails, the failure shows up as an exception from createNewFile or from the
                // output stream.
                file.mkdir();
            }


            file = new File(ForceUpdateManager.updateDir + "updateRelease.apk");
            // Deleting first makes each download start from an empty file instead of writing over
            // part of an older APK.
            file.delete();
            if (!file.exists()) {
                file.createNewFile();
            }

            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int downloaded = 0;
            // Reports progress after each chunk; stops when the download is cancelled
            do {
                int count = in.read(buffer);
                if (count == -1) { // 流已结束（无 Content-Length 时）
                    out.flush();
                    service.uiHandler.sendEmptyMessage(2);
                    break;
                }
                downloaded += count;
                if (contentLength > 0) {
                    // This is the percentage of bytes received, e.g. 1024 of 4096 bytes gives 0.25
                    // * 100 = 25.
                    service.progressValue = (int) ((float) downloaded / contentLength * 100.0F);
                }
                service.uiHandler.sendEmptyMessage(1);
                out.write(buffer, 0, count);
                // With a known length, this ends the loop on the exact byte count without waiting
                // for read to return -1.
                if (downloaded == contentLength) {
                    out.flush();
                    service.uiHandler.sendEmptyMessage(2);
                    break;
                }
            } while (!service.forced);
        } catch (Exception e) {
            // Message 3 makes UpdateHandler2 show this text and, two seconds later, post
            // RetryThread.
            BaseActivity.sendHandlerMessage(service.uiHandler, 3, 0, service.activity.getString(R.string.update_version_error_info));
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
