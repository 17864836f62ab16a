/*
 * Reloads the unit list off the main thread, calling resetUnits and then fetchUnits, and only then
 * sends code 5 so the handler shows the result on its own thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class ExchangeUnitsLoadThread extends Thread {

ExchangeUnitsLoadThread(ExchangeUnitsActivity exchangeunitsactivity) {
    activity = exchangeunitsactivity;
}

@Override
public final  void run() {
    activity.resetUnits();
    activity.fetchUnits();
    activity.handler.sendEmptyMessage(5);
}

final ExchangeUnitsActivity activity;
}
