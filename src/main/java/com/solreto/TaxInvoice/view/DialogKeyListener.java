/*
 * Handles the back key for a CustomizeCommonDialog's dialog: it closes the dialog on key release
 * and consumes both press and release, so the dialog's own back handling never runs; other keys
 * pass through.
 */
package com.solreto.TaxInvoice.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框按键监听器：对话框不可取消，返回键由这里关闭对话框
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener
{
  final CustomizeCommonDialog commonDialog;

  DialogKeyListener(CustomizeCommonDialog commonDialog)
  {
    this.commonDialog = commonDialog;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Dismisses only on ACTION_UP, so one press closes once.
      if (event.getAction() == KeyEvent.ACTION_UP)
      {
        this.commonDialog.dialog.dismiss();
      }
      return true;
    }
    return false;
  }
}
