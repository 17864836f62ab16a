package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * VPDN状态选择点击监听器
 * 处理 VPDN 状态选择项的点击事件
 */
final class VpdnStateSelectListener implements AdapterView.OnItemClickListener 
{
 /**
  * Owner whose dialog holds the state list, the popup and the server, user name and
  * password fields.
  */
 final NetSettingClickListener owner;

 /**
  * 构造函数
  * @param owner NetSettingClickListener 实例
  */
 VpdnStateSelectListener(NetSettingClickListener owner) {
  this.owner = owner;
 }

 /**
  * 列表项点击
  * 设置选中的 VPDN 状态
  */
 @Override
 public final void onItemClick(AdapterView<?> parent,
   View view, int i, long id) {
    // stateItems must hold a Map with a "vpdn_state" key at position i, or this line throws.
    owner.dialog.stateInput.setText(((Map<String,Object>)owner.dialog.stateItems.get(i)).get("vpdn_state").toString());
           if (owner.dialog.popupWindow.isShowing())
                owner.dialog.popupWindow.dismiss();
           // Picking "不使用" clears and locks the server, user name and password fields. Any other
           // state unlocks them and keeps their text.
           if(((Map<String,Object>)owner.dialog.stateItems.get(i)).get("vpdn_state").toString().equals("不使用") || owner.dialog.stateInput.getText().toString().equals("不使用"))
           {
            owner.dialog.serverInput.setText("");
            owner.dialog.userNameInput.setText("");
            owner.dialog.userPwdInput.setText("");
            owner.dialog.serverInput.setEnabled(false);
            owner.dialog.userNameInput.setEnabled(false);
            owner.dialog.userPwdInput.setEnabled(false);
           }
           else
           {
            owner.dialog.serverInput.setEnabled(true);
            owner.dialog.userNameInput.setEnabled(true);
            owner.dialog.userPwdInput.setEnabled(true);
           }
 }
}
