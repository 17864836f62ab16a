/*
 * Opens the invoice item dropdown as soon as a finger touches the field, unless it is already
 * showing. It returns false so the field still receives the touch.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class AddInvoiceDropdownTouchListener implements View.OnTouchListener {
    final AddInvoiceActivity activity;

    AddInvoiceDropdownTouchListener(AddInvoiceActivity addInvoiceActivity) {
        super();
        activity = addInvoiceActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        // Case 0 is MotionEvent.ACTION_DOWN, so the dropdown opens on the initial press rather
        // than on release.
        case 0:
            if (!activity.itemListView.isPopupShowing()) {
                activity.itemListView.showDropDown();
            }
            break;
        default:
            break;
        }
        return false;
    }
}
