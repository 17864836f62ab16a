/*
 * Opens the product-name suggestion list on touch-down when it is not already showing; returning
 * false lets the view still handle the touch normally.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ProductDropdownTouchListener implements View.OnTouchListener
{
 final DialogAddProduct product;

 ProductDropdownTouchListener(DialogAddProduct dialogaddproduct)
 {
  product = dialogaddproduct;
 }

 public final boolean onTouch(View view, MotionEvent motionevent)
 {
  // Action 0 is MotionEvent.ACTION_DOWN, so moves and releases never open the list.
  if(motionevent.getAction() == 0 && !product.productNameInput.isPopupShowing())
   product.productNameInput.showDropDown();
  return false;
 }
}
