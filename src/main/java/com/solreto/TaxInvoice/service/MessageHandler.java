/*
 * Receives messages from MessageIdleTask on the handler's thread. Message 0 counts the run and
 * stores the service's current syncInfo in the message table for the logged-in account, unless a
 * row with the same id and account is already there. Message 4 shows a toast saying the server
 * returned nothing. Errors are printed and swallowed, and the base handler is called afterwards in
 * every case.
 */
package com.solreto.TaxInvoice.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;

final class MessageHandler extends Handler {
    final MessageService service;

    MessageHandler(MessageService messageService) {
        service = messageService;
    }

    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                default:
                    break;
                case 0:
                    MessageService.runCount = (1 + MessageService.runCount);
                    // 本地已有的消息不再保存
                    Cursor stored = service.database.queryRows("message", "m_id=? and m_kpy_dm=?", new String[] { service.syncInfo.getId(), LoginReturnData.getUinfo().getAccount() }, null, null);
                    // Repeated polls that return the same latest message therefore insert it only
                    // once per account.
                    boolean known = stored.getCount() > 0;
                    stored.close();
                    if (known) {
                        break;
                    }
                    ContentValues values = new ContentValues();
                    // The id is stored as an integer. A non-numeric id throws here, the exception
                    // is caught below, and no row is inserted.
                    values.put("m_id", Integer.valueOf(Integer.parseInt(service.syncInfo.getId())));
                    values.put("m_info", service.syncInfo.getInfo());
                    values.put("m_laiyuan", service.syncInfo.getSource());
                    values.put("m_lianjie", service.syncInfo.getLink());
                    // New rows start with m_state "1".
                    values.put("m_state", "1");
                    values.put("m_time", service.syncInfo.getTime());
                    values.put("m_title", service.syncInfo.getTitle());
                    values.put("m_kpy_dm", LoginReturnData.getUinfo().getAccount());
                    values.put("m_leixing", service.syncInfo.getType());
                    service.database.insertRow(values, "message");
                    break;
                case 4:
                    Toast.makeText(service, "未收到服务器返回信息", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
