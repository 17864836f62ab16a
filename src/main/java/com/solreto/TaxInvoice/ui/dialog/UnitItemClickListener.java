/*
 * When a certificate type other than the current selectedIndex is picked, clears the certificate
 * number and applies that type's filters. Re-picking the same type keeps the number.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class UnitItemClickListener implements AdapterView.OnItemClickListener
{
 final DialogAddUnit unit;

 UnitItemClickListener(DialogAddUnit dialogaddunit)
 {
  unit = dialogaddunit;
 }

 public final void onItemClick(AdapterView<?> adapterview, View view,
   int i, long id) {
  if(unit.selectedIndex!=i){
   unit.certificateNumberInput.setText("");
   unit.applyFilters(i);
  }

 }

}
