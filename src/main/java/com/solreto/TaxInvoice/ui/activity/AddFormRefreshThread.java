/*
 * Background reload of the add form's products: empties both item lists, then calls
 * AddFormActivity.loadProducts with "0".
 */
package com.solreto.TaxInvoice.ui.activity;

final class AddFormRefreshThread extends Thread {

    final AddFormActivity activity;

    AddFormRefreshThread(AddFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.remoteItems.clear();
        activity.nameItems.clear();
        AddFormActivity.loadProducts(activity, "0");
    }
}
