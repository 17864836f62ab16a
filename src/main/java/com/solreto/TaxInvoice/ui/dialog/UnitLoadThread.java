/*
 * Background thread that calls the dialog's updateUnit with unitInfo's phone, account, tax number
 * and address; unitInfo must be set before start.
 */
package com.solreto.TaxInvoice.ui.dialog;

final class UnitLoadThread extends Thread
{
 final DialogAddUnit unit;

 UnitLoadThread(DialogAddUnit dialogaddunit)
 {
  unit = dialogaddunit;
 }

 public final void run()
 {
  super.run();
  unit.updateUnit(unit.unitInfo.getPhone(), unit.unitInfo.getAccount(), unit.unitInfo.getTaxNo(), unit.unitInfo.getAddress());
 }
}
