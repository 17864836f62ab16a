/*
 * Fills the item dialog from the chosen popup row. It copies the name and both code values from
 * the row's map, limits the description by what the name leaves, clears the description and closes
 * the popup.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 商品弹出窗口项点击监听器
 * 处理商品选择弹出窗口中列表项的点击事件
 */
final class ItemPopupItemClickListener implements AdapterView.OnItemClickListener
{
  final ItemPopupClickListener popup;

  /**
   * 构造函数
   * @param popupclick 商品弹出点击监听器
   */
  ItemPopupItemClickListener(ItemPopupClickListener popupclick) 
  {
        popup = popupclick;
  }

  /**
   * 点击项
   * @param parent 父视图
   * @param view 被点击的视图
   * @param position 项位置
   * @param id 项 ID
   */
  public final void onItemClick(AdapterView<?> parent, View view,int position, long id) 
  {
        // Each itemList row is a map with "pm_mc", "zm_dm" and "pm_bm" keys; a missing key yields
        // null, and toString then throws.
        popup.dialog.pinmuInput.setText(((Map<String,Object>)popup.dialog.itemList.get(position)).get("pm_mc").toString());
        popup.dialog.zmdmInput.setText(((Map<String,Object>)popup.dialog.itemList.get(position)).get("zm_dm").toString());
        popup.dialog.pmbmInput.setText(((Map<String,Object>)popup.dialog.itemList.get(position)).get("pm_bm").toString());
        // Twenty characters are shared between name and description: a 6-character name leaves 14,
        // and the filter gets 15 (limit + 1).
        int length_limit = 20 -  popup.dialog.pinmuInput.getText().toString().length();
        popup.dialog.descriptionInput.setFilters(new InputFilter[]{new ItemNameLengthFilter(popup.dialog,length_limit+1)});
        // Cleared after the new filter is set, so text typed for a previous item does not carry
        // over.
        popup.dialog.descriptionInput.setText("");
        if (popup.dialog.popupWindow.isShowing())
            popup.dialog.popupWindow.dismiss();
  }
}
