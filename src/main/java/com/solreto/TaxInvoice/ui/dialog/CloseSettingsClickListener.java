/*
 * Closes the network settings dialog on click; any exception from finish is printed rather than
 * thrown, so the click never crashes the caller.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

final class CloseSettingsClickListener implements View.OnClickListener 
{
 final Login_NetSetting_Dialog dialog;

 CloseSettingsClickListener(Login_NetSetting_Dialog login_netsetting_dialog)
 {
  dialog = login_netsetting_dialog;
 }

 public final void onClick(View view)
    {
        try 
        {
            dialog.finish();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
