/*
 * Worker that posts message 1 to the activity's handler and then calls
 * MonthLimitMoneyActivity.submitAllocation off the UI thread. selectedInvoice, selectedParams and
 * selectedName are read when run starts, while the listener has already fixed the amount.
 */
package com.solreto.TaxInvoice.ui.activity;

final class MonthLimitMoneySubmitThread extends Thread {
   private final AllocationConfirmListener listener;
   private final String amount;

   MonthLimitMoneySubmitThread(AllocationConfirmListener listener, String amount) {
      this.listener = listener;
      this.amount = amount;
   }

   @Override
   public final void run() {
      this.listener.activity.messageHandler.sendEmptyMessage(1);
      MonthLimitMoneyActivity.submitAllocation(this.listener.activity, this.listener.activity.selectedInvoice, this.listener.activity.selectedParams, this.amount, this.listener.invoiceParams, this.listener.activity.selectedName);
   }
}
