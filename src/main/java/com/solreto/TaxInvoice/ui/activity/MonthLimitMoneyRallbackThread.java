/*
 * Background loader for the rollback screen. It posts message 1 to show the progress dialog, loads
 * seller information through the activity, and then calls removeDuplicateIndustries, in that
 * order.
 */
package com.solreto.TaxInvoice.ui.activity;

final class MonthLimitMoneyRallbackThread extends Thread {
   private final MonthLimitMoneyRallbackActivity activity;

   MonthLimitMoneyRallbackThread(MonthLimitMoneyRallbackActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.messageHandler.sendEmptyMessage(1);
      MonthLimitMoneyRallbackActivity.loadSellerInfos(this.activity);
      this.activity.removeDuplicateIndustries();
   }
}
