/*
 * Runs the activity's setUnitEnabled for one list position on a separate thread, with the position
 * fixed when the thread is built.
 */
package com.solreto.TaxInvoice.ui.activity;

final class ExchangeUnitsSelectThread extends Thread {

ExchangeUnitsSelectThread(ExchangeUnitsActivity exchangeunitsactivity, int i) {
    activity = exchangeunitsactivity;
    position = i;
}

@Override
public final  void run() {
    activity.setUnitEnabled(position);
}

final ExchangeUnitsActivity activity;
final int position;
}
