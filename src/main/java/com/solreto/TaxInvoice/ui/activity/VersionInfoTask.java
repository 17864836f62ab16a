package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;

import com.solreto.android.update.UpdateChecker;
import com.solreto.android.update.VersionInfo;

final class VersionInfoTask extends AsyncTask {
    final LoginActivity activity;

    VersionInfoTask(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    private VersionInfo loadVersionInfo(String[] paramArrayOfString) {
        try {
            // The result is also kept on activity.versionInfo. An exception returns null.
            this.activity.versionInfo = UpdateChecker.fetchVersionInfo(paramArrayOfString[0]);
        } catch (Exception localException) {
            localException.printStackTrace();
            return null;
        }
        return this.activity.versionInfo;
    }

    protected Object doInBackground(Object[] paramArrayOfObject) {
        return loadVersionInfo((String[]) paramArrayOfObject);
    }

    protected void onPostExecute(Object paramObject) {
        VersionInfo localVersionInfo = (VersionInfo) paramObject;
        super.onPostExecute(localVersionInfo);
        // A null result, whether from an exception or returned by fetchVersionInfo, shows the
        // failure toast and skips checkVersion.
        if (localVersionInfo == null) {
            this.activity.showShortToast("获取版本信息失败");
            return;
        }

        this.activity.checkVersion(localVersionInfo);
    }
}
