/*
 * Rebinds and refreshes the server adapter, then toggles the server popup below the clicked view.
 * It then attaches a listener that applies the chosen server.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

final class ServerDropdownClickListener implements View.OnClickListener 
{
 final Login_NetSetting_Dialog dialog;

 ServerDropdownClickListener(Login_NetSetting_Dialog login_netsetting_dialog)
 {
  dialog = login_netsetting_dialog;
 }

 public final void onClick(View view)
 {
     try 
     {
         dialog.serverList.setAdapter(dialog.serverAdapter);
         dialog.serverAdapter.notifyDataSetChanged();
         if(dialog.popupWindow.isShowing())
             dialog.popupWindow.dismiss();
         else
             dialog.popupWindow.showAsDropDown(view, 0, 0);
         // Set after the toggle; the listener keeps this object to reach the dialog, its list and
         // its popup.
         dialog.serverList.setOnItemClickListener(new ServerItemClickListener(this));
     }
     catch(Exception exception)
     {
         exception.printStackTrace();
     }

 }
}
