package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

/**
 * 商品对话框关闭监听器
 * 处理商品添加对话框的关闭事件
 */
final class ItemDialogCloseListener implements View.OnClickListener
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
   * 构造函数
   * @param dialog 开票添加项对话框
   */
  ItemDialogCloseListener(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  /**
   * 关闭对话框
   * @param view 被点击的视图
   */
  public final void onClick(View view) {
        // Finishes without setResult, so the caller receives the default canceled result unless
        // one was set earlier.
        dialog.finish();
  }
}
