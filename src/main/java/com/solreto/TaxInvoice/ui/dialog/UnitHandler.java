/*
 * Handles background results for the unit dialog. It first closes any visible progress dialog.
 * Code 2 then reports success with -1 and dismisses; code 3 reports the message object's text as
 * an error.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.os.Handler;
import android.os.Message;

final class UnitHandler extends Handler
{
 final DialogAddUnit unit;

 UnitHandler(DialogAddUnit dialogaddunit)
 {
  unit = dialogaddunit;
 }

 public final void handleMessage(Message message)
 {
  super.handleMessage(message);
  if(unit.progressDialog != null && unit.progressDialog.isShowing())
   unit.progressDialog.dismiss();
  switch(message.what)
  {
  default:
   return;

  case 2: // '\002'
   unit.callback.onSure(unit, -1);
   unit.dismiss();
   return;

  case 3: // '\003'
   // message.obj must be non-null here, or toString throws.
   unit.callback.onError(unit, message.obj.toString());
   break;
  }
 }
}
