/*
 * Closes the dialog held by the given CustomizeCommonDialog whenever the bound view is clicked,
 * and does nothing else.
 */
package com.solreto.TaxInvoice.view;

import android.view.View;

/**
 * 默认按钮（确定/取消）点击监听器：关闭对话框
 */
final class DefaultButtonClickListener implements View.OnClickListener
{
  final CustomizeCommonDialog commonDialog;

  DefaultButtonClickListener(CustomizeCommonDialog commonDialog)
  {
    this.commonDialog = commonDialog;
  }

  @Override
  public void onClick(View view)
  {
    this.commonDialog.dialog.dismiss();
  }
}
