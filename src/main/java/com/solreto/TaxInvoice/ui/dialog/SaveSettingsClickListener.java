/*
 * Saves the network settings on click. When the state is "不使用", every value is written with no
 * further checks. Otherwise server, user name and password must all be filled in. A successful
 * save commits, shows a toast and closes the dialog; exceptions are printed.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;

final class SaveSettingsClickListener implements View.OnClickListener 
{
 final Login_NetSetting_Dialog dialog;

 SaveSettingsClickListener(Login_NetSetting_Dialog login_netsetting_dialog)
 {
  dialog = login_netsetting_dialog;
 }

 public final void onClick(View view)
 {
          try 
          {
           // Runs before the state is read and before any put, so whatever it changes on the
           // dialog is in place for the writes below.
           Login_NetSetting_Dialog.applyServerSettings(dialog);
           dialog.state = dialog.stateInput.getText().toString();
           // The "不使用" path skips the blank-field check, so empty server, user name and password
           // are stored as they are.
           if(dialog.stateInput.getText().toString().equals("不使用"))
           {
            dialog.prefsEditor.putString("VDPN_STATE", dialog.state);
            dialog.prefsEditor.putString("VPDN_SELECT", dialog.selectedType);
            dialog.prefsEditor.putString("VPDN_IP", dialog.vpdnIp);
            dialog.prefsEditor.putString("VPDN_PORT", dialog.vpdnPort);
            // User name and password come straight from the inputs; every other value comes from a
            // field on the dialog.
            dialog.prefsEditor.putString("VPDN_USERNAME", dialog.userNameInput.getText().toString());
            dialog.prefsEditor.putString("VPDN_PWD", dialog.userPwdInput.getText().toString());
            dialog.prefsEditor.putString("Server_INTERNAL_IP", dialog.internalIp);
            dialog.prefsEditor.putString("Server_INTERNAL_PORT", dialog.internalPort);
            dialog.prefsEditor.putString("Server_IP", dialog.serverIp);
            dialog.prefsEditor.putString("Server_PORT", dialog.serverPort);
            // commit writes the batch synchronously before the toast and finish.
            dialog.prefsEditor.commit();
            Toast.makeText(dialog, "设置成功", Toast.LENGTH_LONG).show();
            dialog.finish();
           }
           else
           {
            // If server, user name or password is blank, only the carrier values saved by
            // applyServerSettings are written and the old VPDN prefs stay; a prompt is shown and
            // the dialog stays open.
            if(dialog.serverInput.getText().toString().equals("") || dialog.userNameInput.getText().toString().equals("") || dialog.userPwdInput.getText().toString().equals(""))
            {
             Toast.makeText(dialog, R.string.msg_vpdn_no_input_complete, Toast.LENGTH_LONG).show();
            }
            else
            {
             dialog.prefsEditor.putString("VDPN_STATE", dialog.state);
             // A trimmed state under two characters, for example an empty field, is stored as
             // "使用". The editor keeps the last value put for a key, so this replaces the put
             // above.
             if(dialog.state.trim().length() < 2){
              dialog.prefsEditor.putString("VDPN_STATE", "使用");
             }
             dialog.prefsEditor.putString("VPDN_SELECT", dialog.selectedType);
             dialog.prefsEditor.putString("VPDN_IP", dialog.vpdnIp);
             dialog.prefsEditor.putString("VPDN_PORT", dialog.vpdnPort);
             dialog.prefsEditor.putString("VPDN_USERNAME", dialog.userNameInput.getText().toString());
             dialog.prefsEditor.putString("VPDN_PWD", dialog.userPwdInput.getText().toString());
             dialog.prefsEditor.putString("Server_INTERNAL_IP", dialog.internalIp);
             dialog.prefsEditor.putString("Server_INTERNAL_PORT", dialog.internalPort);
             dialog.prefsEditor.putString("Server_IP", dialog.serverIp);
             dialog.prefsEditor.putString("Server_PORT", dialog.serverPort);
             dialog.prefsEditor.commit();
             Toast.makeText(dialog, "设置成功", Toast.LENGTH_LONG).show();
             dialog.finish();
            }
           }
          }
          catch(Exception exception1)
          {
           // On any exception the dialog stays open, and puts that were not committed stay pending
           // in the editor.
           exception1.printStackTrace();
          }
 }
}
