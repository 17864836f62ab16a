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

    ApkDownloader(ForceUpdateManager paramForceUpdateManager) {
        service = paramForceUpdateManager;
    }

    public final void run() {
        FileOutputStream localFileOutputStream = null;
        InputStream localInputStream = null;
        HttpURLConnection localHttpURLConnection = null;
        try {
            // Without external storage the APK is saved under the app's internal files directory
            if (Environment.getExternalStorageState().equalsIgnoreCase("removed")) {
                ForceUpdateManager.updateDir = service.activity.getFilesDir() + "/goTaxInvoce/";
            }
            localHttpURLConnection = (HttpURLConnection) new URL(service.updateVersion).openConnection();
            localHttpURLConnection.setRequestProperty("Content-Type", "application/vnd.android.package-archive");
            localHttpURLConnection.connect();
            int i = localHttpURLConnection.getContentLength();
            localInputStream = localHttpURLConnection.getInputStream();
            File localFile = new File(ForceUpdateManager.updateDir);
            if (!localFile.exists()) {
                localFile.mkdir();
            }


            localFile = new File(ForceUpdateManager.updateDir + "updateRelease.apk");
            localFile.delete();
            if (!localFile.exists()) {
                localFile.createNewFile();
            }

            localFileOutputStream = new FileOutputStream(localFile);
            byte[] arrayOfByte = new byte[1024];
            int j = 0;
            // Reports progress after each chunk; stops when the download is cancelled
            do {
                int k = localInputStream.read(arrayOfByte);
                if (k == -1) { // 流已结束（无 Content-Length 时）
                    localFileOutputStream.flush();
                    service.uiHandler.sendEmptyMessage(2);
                    break;
                }
                j += k;
                if (i > 0) {
                    service.progressValue = (int) ((float) j / i * 100.0F);
                }
                service.uiHandler.sendEmptyMessage(1);
                localFileOutputStream.write(arrayOfByte, 0, k);
                if (j == i) {
                    localFileOutputStream.flush();
                    service.uiHandler.sendEmptyMessage(2);
                    break;
                }
            } while (!service.forced);
        } catch (Exception localException1) {
            BaseActivity.sendHandlerMessage(service.uiHandler, 3, 0, service.activity.getString(R.string.update_version_error_info));
            localException1.printStackTrace();
        } finally {
            if (localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (IOException localIOException2) {
                    localIOException2.printStackTrace();
                }
            }
            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (IOException localIOException3) {
                    localIOException3.printStackTrace();
                }
            }
            if (localHttpURLConnection != null) {
                localHttpURLConnection.disconnect();
            }
        }
    }
}
