/*
 * Handles messages for the add-item dialog on the thread that owns it. Code 1 attaches the item
 * adapter to the popup list. Every code then reaches the base handler, and exceptions are printed
 * and swallowed.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.os.Handler;
import android.os.Message;

/**
 * 商品列表Handler
 * 处理列表更新的消息
 */
final class ItemListHandler extends Handler 
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
 * 构造函数
 * @param dialog 开票添加项对话框
 */
ItemListHandler(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  /**
   * 处理消息
   * @param message 消息对象
   */
  public final void handleMessage(Message message) 
  {
      try 
      {
          switch (message.what) 
          {
          default:
                    break;

          case 1: // '\001'
          	dialog.popupList.setAdapter(dialog.itemAdapter);
              break;
          }
          // The base Handler.handleMessage does nothing, so this call does not change the outcome.
          super.handleMessage(message);
      }
      catch(Exception exception)
      {
          exception.printStackTrace();
      }
  }
}
