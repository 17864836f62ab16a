/*
 * Builds a new square popup on each click, as wide and as tall as the item-name field. It toggles
 * the popup below the clicked view and wires the popup list so picking a row fills the dialog.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 商品弹出窗口点击监听器
 * 处理商品选择弹出窗口的点击事件
 */
final class ItemPopupClickListener implements View.OnClickListener
{
  final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

  /**
   * 构造函数
   * @param dialog 开票添加项对话框
   */
  ItemPopupClickListener(FaPiaoTianKai_AddTiaoMu_Dialog dialog) 
  {
        this.dialog = dialog;
  }

  /**
   * 点击弹出窗口
   * @param view 被点击的视图
   */
  public final void onClick(View view) 
  {
	  	// The new window replaces any earlier one stored on the dialog, and both width and height
	  	// use the name field's width.
	  	dialog.popupWindow  = new PopupWindow(dialog.popupView, dialog.pinmuInput.getWidth(), dialog.pinmuInput.getWidth(), true);
	  	// Colour 0 gives a fully transparent background drawable.
	  	dialog.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	  	dialog.popupWindow.setFocusable(true);
        try 
        {
            if (dialog.popupWindow.isShowing())
                dialog.popupWindow.dismiss();
            else
                dialog.popupWindow.showAsDropDown(view, 0, 0);
            // Reattached on every click; the item listener keeps this object so it can reach the
            // dialog and its popup.
            dialog.popupList.setOnItemClickListener(new ItemPopupItemClickListener(this));
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
  }
}
