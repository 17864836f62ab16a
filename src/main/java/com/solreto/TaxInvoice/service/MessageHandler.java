package com.solreto.TaxInvoice.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;

final class MessageHandler extends Handler {
    final MessageService service;

    MessageHandler(MessageService paramMessageService) {
        service = paramMessageService;
    }

    public final void handleMessage(Message paramMessage) {
        try {
            switch (paramMessage.what) {
                default:
                    break;
                case 0:
                    MessageService.runCount = (1 + MessageService.runCount);
                    // 本地已有的消息不再保存
                    Cursor stored = service.database.queryRows("message", "m_id=? and m_kpy_dm=?", new String[] { service.syncInfo.getId(), LoginReturnData.getUinfo().getAccount() }, null, null);
                    boolean known = stored.getCount() > 0;
                    stored.close();
                    if (known) {
                        break;
                    }
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put("m_id", Integer.valueOf(Integer.parseInt(service.syncInfo.getId())));
                    localContentValues.put("m_info", service.syncInfo.getInfo());
                    localContentValues.put("m_laiyuan", service.syncInfo.getSource());
                    localContentValues.put("m_lianjie", service.syncInfo.getLink());
                    localContentValues.put("m_state", "1");
                    localContentValues.put("m_time", service.syncInfo.getTime());
                    localContentValues.put("m_title", service.syncInfo.getTitle());
                    localContentValues.put("m_kpy_dm", LoginReturnData.getUinfo().getAccount());
                    localContentValues.put("m_leixing", service.syncInfo.getType());
                    service.database.insertRow(localContentValues, "message");
                    break;
                case 4:
                    Toast.makeText(service, "未收到服务器返回信息", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.handleMessage(paramMessage);
    }
}
