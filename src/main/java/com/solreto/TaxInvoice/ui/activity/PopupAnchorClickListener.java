package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupAnchorClickListener implements View.OnClickListener {
    final InvoiceSearchMoreActivity activity;

    PopupAnchorClickListener(InvoiceSearchMoreActivity searchActivity) {
        this.activity = searchActivity;
    }

    public final void onClick(View view) {
        // A new PopupWindow is built on every click, as wide as oldCodeEdit. The -2 height is
        // WRAP_CONTENT.
        this.activity.popWindow = new PopupWindow(this.activity.popView, this.activity.oldCodeEdit.getWidth(), -2);
        // The window is shown only once codeList has been filled. Otherwise it is created but
        // never shown.
        if (this.activity.codeList != null)
            this.activity.showPopupWindow(this.activity.popWindow, this.activity.oldCodeEdit, this.activity.codeList);
    }
}
