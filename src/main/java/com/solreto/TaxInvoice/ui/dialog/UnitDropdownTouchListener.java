/*
 * Shows the certificate-type dropdown on every touch-down (action 0), even if it is already open.
 * Returning false lets normal touch handling continue.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class UnitDropdownTouchListener implements View.OnTouchListener
{
 final DialogAddUnit unit;

 UnitDropdownTouchListener(DialogAddUnit dialogaddunit)
 {
  unit = dialogaddunit;
 }

 public final boolean onTouch(View view, MotionEvent motionevent)
 {
  if(motionevent.getAction() == 0)
   unit.certificateTypeInput.showDropDown();
  return false;
 }
}
