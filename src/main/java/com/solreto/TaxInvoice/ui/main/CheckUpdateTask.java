/*
 * Checks on a background thread whether a newer app version is published and reports the result in
 * SetActivity. onPreExecute shows the activity's progress dialog. doInBackground fetches version
 * info from the first URL passed to execute and stores it in the activity's dataHelper field,
 * which both threads share. onPostExecute hides the dialog, then opens the update dialog or shows
 * a toast.
 */
package com.solreto.TaxInvoice.ui.main;

import android.os.AsyncTask;

import com.solreto.android.update.UpdateChecker;
import com.solreto.android.update.VersionInfo;
import com.solreto.cqgs.TaxInvoice.R;

/**
 * 检查更新任务,后台执行
 */

final class CheckUpdateTask extends AsyncTask {

    final SetActivity activity;

    private CheckUpdateTask(SetActivity setActivity) {
        this.activity = setActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    CheckUpdateTask(SetActivity setActivity, byte unused) {
        this(setActivity);
    }

    private VersionInfo fetchVersion(String... urls) {
        try {
            this.activity.dataHelper = UpdateChecker.fetchVersionInfo(urls[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which onPostExecute reports as a failed fetch. This
            // includes calling execute with no URL, since urls[0] then throws inside the try.
            return null;
        }
        return this.activity.dataHelper;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchVersion((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        VersionInfo versionInfo = (VersionInfo) object;
        super.onPostExecute(versionInfo);
        SetActivity.dismissProgress(this.activity.progressDialog);

        if (versionInfo == null) {
            this.activity.showToast("获取版本失败");
        } else if (this.activity.dataHelper.getVersionCode() > this.activity.getVersionCode()) {
        	this.activity.printService.showUpdateDialog(activity.dataHelper.getUrl(), this.activity.dataHelper.getDescription());
        } else {
            this.activity.showToast(
                    this.activity.getString(R.string.update_version_find_no_version));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        SetActivity.showProgress(this.activity.progressDialog, "正在检查更新,请稍后....");
    }
}
