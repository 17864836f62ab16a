/*
 * Fetches a message from the server in the background. On success it stores the message in the
 * local message table and, when MainActivity is in front, shows it in an alert dialog.
 * doInBackground creates a fresh QueryResult on the activity and keeps the returned message object
 * in settingsDao. onPostExecute reads both back from the activity, so those fields must not be
 * replaced while the task runs.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.ui.dialog.DialogAlert;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

/**
 * 异步加载消息数据
 */
final class MessageLoadTask extends AsyncTask {

    final MainActivity mainActivity;

    private MessageLoadTask(MainActivity mainactivity) {
        mainActivity = mainactivity;
    }

    //开始执行任务
    protected final Object doInBackground(Object[] objects) {
        new TaxInvoiceClient();
        mainActivity.messageDao = new QueryResult();
        mainActivity.settingsDao = TaxInvoiceClient.queryCodeItem(LoginReturnData.uinfo, mainActivity.messageDao, "0", "0");
        return mainActivity.messageDao;
    }

    //执行任务完成
    protected final void onPostExecute(Object o) {
        final QueryResult result = (QueryResult) o;
        super.onPostExecute(result);
        // When the task is cancelled, nothing is stored or shown.
        if (isCancelled()) {
            Log.e("YGZ_PHONE", "当前页面已经结束，task已经取消");
        } else {
            // Only an ok status stores or shows anything; any other status is dropped without a
            // message.
            if (result.status == "ok" || result.status.equals("ok")) {
                final ContentValues values = new ContentValues();
                values.put("m_id", mainActivity.settingsDao.getId());
                values.put("m_info", mainActivity.settingsDao.getInfo());
                values.put("m_laiyuan", mainActivity.settingsDao.getSource());
                values.put("m_lianjie", mainActivity.settingsDao.getLink());
                values.put("m_state", "1");
                values.put("m_time", mainActivity.settingsDao.getTime());
                values.put("m_title", mainActivity.settingsDao.getTitle());
                values.put("m_kpy_dm", LoginReturnData.getUinfo().getAccount());
                values.put("m_leixing", mainActivity.settingsDao.getType());
                // A message whose id is already in messageIds is not inserted again, though the
                // dialog below is still shown for it.
                if (!mainActivity.messageIds.contains(mainActivity.settingsDao.getId())) {
                    mainActivity.dbHandler.insertRow(values, "message");
                }

                // The id list is emptied after each check, so it must be refilled before the next
                // run for duplicates to be skipped again.
                if (mainActivity.messageIds != null && mainActivity.messageIds.size() > 0) {
                    mainActivity.messageIds.clear();
                }
                // The alert appears only when MainActivity is on top; otherwise the message is
                // only stored.
                if (MainActivity.isTopActivity(mainActivity.getApplicationContext(), new Intent(mainActivity.getApplicationContext(), MainActivity.class))) {
                    final Bundle bundle = new Bundle();
                    bundle.putString(DialogAlert.ARG_POSITIVE, mainActivity.getResources().getString(R.string.sure));
                    bundle.putString(DialogAlert.ARG_MESSAGE, mainActivity.settingsDao.getInfo());
                    bundle.putString(DialogAlert.ARG_TITLE, "消息通知");
                    bundle.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
                    bundle.putString(DialogAlert.ARG_TYPE, "activity");
                    DialogAlert.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "dialogToast");
                }
            }
        }
    }

    /**
     * Package-visible constructor used by callers; the byte argument is ignored.
     */
    MessageLoadTask(MainActivity mainactivity, byte unused) {
        this(mainactivity);
    }
}
