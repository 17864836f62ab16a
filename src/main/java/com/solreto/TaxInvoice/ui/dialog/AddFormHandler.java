/*
 * Turns background result codes into form updates. Code 1 reports a success text through the
 * form's error callback when the query status is "ok". Code 2 passes the query message to that
 * same callback. Any other code is ignored.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 添加表单 Handler
 * 处理后台线程返回的消息，更新界面显示
 */
final class AddFormHandler extends Handler
{
 final DialogAddForm form;

 /**
  * 构造函数
  * @param dialogaddform DialogAddForm 实例
  */
 AddFormHandler(DialogAddForm dialogaddform)
 {
  form = dialogaddform;
 }

  /**
     * 处理消息
     * 处理保存成功或失败的结果，更新 UI
     */
  
 public final void handleMessage(Message msg)
 {
  super.handleMessage(msg);
  switch (msg.what)
  {
  default:
   return;

  case 1: // '\001'
   if("ok".equals(form.queryResult.status)){
    form.dataCallBack.onError(form, "操作成功");
   }
   // Runs whether or not the status was "ok", so every code 1 refreshes the product name list.
   form.productNameAdapter.notifyDataSetChanged();
   return;

  case 2: // '\002'
   form.dataCallBack.onError(form, form.queryResult.message);
   return;
  }
 }
}
