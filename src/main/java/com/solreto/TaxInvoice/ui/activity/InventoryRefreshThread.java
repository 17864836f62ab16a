/*
 * Background refresh that empties goodsList and then requests goods again through requestGoodsPage
 * with "0".
 */
package com.solreto.TaxInvoice.ui.activity;

final class InventoryRefreshThread extends Thread {

    final InventoryActivity activity;

    InventoryRefreshThread(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goodsList.clear();
        InventoryActivity.requestGoodsPage(activity, "0");
    }
}
