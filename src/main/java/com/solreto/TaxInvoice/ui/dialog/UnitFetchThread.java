/*
 * Background thread that calls the dialog's addUnit with unitInfo's phone, account, tax number and
 * address; unitInfo must be set before start.
 */
package com.solreto.TaxInvoice.ui.dialog;

final class UnitFetchThread extends Thread
{
 final DialogAddUnit unit;

 UnitFetchThread(DialogAddUnit dialogaddunit)
 {
  unit = dialogaddunit;
 }

 public final void run()
 {
  super.run();
  unit.addUnit(unit.unitInfo.getPhone(), unit.unitInfo.getAccount(), unit.unitInfo.getTaxNo(), unit.unitInfo.getAddress());
 }
}
