/*
 * Fetches version information in the background from the first URL passed to execute and stores it
 * in the activity's versionInfo. On the UI thread it shows a failure toast or passes the result to
 * checkVersion.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;

import com.solreto.android.update.UpdateChecker;
import com.solreto.android.update.VersionInfo;

final class VersionInfoTask extends AsyncTask {
    final LoginActivity activity;

    VersionInfoTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private VersionInfo loadVersionInfo(String[] urls) {
        try {
            this.activity.versionInfo = UpdateChecker.fetchVersionInfo(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, null is returned and activity.versionInfo keeps its earlier value.
            // A null returned by fetchVersionInfo also leads to the failure toast.
            return null;
        }
        return this.activity.versionInfo;
    }

    protected Object doInBackground(Object[] params) {
        return loadVersionInfo((String[]) params);
    }

    protected void onPostExecute(Object taskResult) {
        VersionInfo versionInfo = (VersionInfo) taskResult;
        super.onPostExecute(versionInfo);
        if (versionInfo == null) {
            this.activity.showShortToast("获取版本信息失败");
            return;
        }

        this.activity.checkVersion(versionInfo);
    }
}
