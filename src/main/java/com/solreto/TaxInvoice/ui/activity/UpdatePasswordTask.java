/*
 * Changes the user's password in the background and reports the result on the password screen.
 * doInBackground passes four inputs with a QueryResult to TaxInvoiceClient.changePassword, which
 * fills in the status and message. onPostExecute dismisses the progress dialog in every branch: an
 * empty status is reported as a server timeout, "ok" takes the success path, and any other status
 * shows the returned message.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

final class UpdatePasswordTask extends AsyncTask<String, Void, QueryResult> {
    final UpdatepwdActivity activity;

    UpdatePasswordTask(UpdatepwdActivity activity) {
        this.activity = activity;
    }

    protected final QueryResult doInBackground(final String... inputs) {
        // inputs must hold at least four strings, in the order changePassword expects.
        QueryResult result = new QueryResult();
        TaxInvoiceClient.changePassword(inputs[0], inputs[1],
                inputs[2], inputs[3], result);
        return result;
    }

    protected final void onPostExecute(QueryResult result) {
        super.onPostExecute(result);
        if (TextUtils.isEmpty(result.status)) {
            activity.showToast("服务器连接超时！", Toast.LENGTH_SHORT);
            UpdatepwdActivity.dismissDialog(activity.progressDialog);
        } else if (TextUtils.equals(result.status, "ok")) {
            // On success the saved "userPwd" is removed and the screen closes.
            activity.showToast("密码修改成功", Toast.LENGTH_LONG);
            UpdatepwdActivity.dismissDialog(activity.progressDialog);
            activity.editor.remove("userPwd");
            activity.editor.commit();
            activity.finish();
        } else {
            activity.showToast(result.message, Toast.LENGTH_SHORT);
            UpdatepwdActivity.dismissDialog(activity.progressDialog);
        }
    }
}
