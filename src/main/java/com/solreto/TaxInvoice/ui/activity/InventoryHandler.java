/*
 * Applies inventory results on the handler's Looper thread after background work, first closing
 * the loading and edit dialogs for every code.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;

final class InventoryHandler extends Handler {

    final InventoryActivity activity;

    InventoryHandler(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity.editDialog != null && activity.editDialog.isShowing()) {
            activity.editDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                // The success toast appears only when the last response was ok and the activity is
                // editing; the list refresh below runs either way.
                if (activity.response.status.equals("ok") && activity.editing) {
                    activity.showToast("操作成功", 1);
                }
                // Clears the selection and rebuilds shownGoods from goodsList before notifying, so
                // the adapter shows the full list again.
                activity.goodsAdapter.setSelectedPosition(-1);
                activity.shownGoods.clear();
                activity.shownGoods.addAll(activity.goodsList);
                activity.updateCounts(activity.goodsList);
                activity.goodsAdapter.notifyDataSetChanged();
                break;
            case 2:
                activity.showToast(activity.response.message, 0);
                break;
            case 3:
                // Code 3, posted by InventoryQueryThread on success, reloads the goods.
                activity.loadGoods();
                break;
        }
    }
}
