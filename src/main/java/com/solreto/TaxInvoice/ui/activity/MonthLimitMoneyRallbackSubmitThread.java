package com.solreto.TaxInvoice.ui.activity;

final class MonthLimitMoneyRallbackSubmitThread extends Thread {
   private final MonthLimitMoneyRallbackSubmitListener parent;
   private final String amount;

   MonthLimitMoneyRallbackSubmitThread(MonthLimitMoneyRallbackSubmitListener parent, String amount) {
      this.parent = parent;
      this.amount = amount;
   }

   @Override
   public final void run() {
      // Message 1 is sent before submitFallback. selectedParams and selectedName are read now, so
      // changes made before this point are used.
      this.parent.activity.messageHandler.sendEmptyMessage(1);
      MonthLimitMoneyRallbackActivity.submitFallback(this.parent.activity, this.parent.activity.selectedParams, this.amount, this.parent.invoiceParams, this.parent.activity.selectedName);
      super.run();
   }
}
