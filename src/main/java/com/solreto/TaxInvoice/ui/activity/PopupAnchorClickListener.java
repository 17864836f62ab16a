package com.solreto.TaxInvoice.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupAnchorClickListener implements View.OnClickListener {
    final InvoiceSearchMoreActivity activity;

    PopupAnchorClickListener(InvoiceSearchMoreActivity paramInvoiceSearchMoreActivity) {
        this.activity = paramInvoiceSearchMoreActivity;
    }

    public final void onClick(View paramView) {
        // A new PopupWindow is built on every click, as wide as et_fphm_w. The -2 height is
        // WRAP_CONTENT.
        this.activity.popupWindow = new PopupWindow(this.activity.popupView, this.activity.et_fphm_w.getWidth(), -2);
        // The window is shown only once suggestionNos has been filled. Otherwise it is created but
        // never shown.
        if (this.activity.suggestionNos != null)
            InvoiceSearchMoreActivity.showSuggestionPopup(this.activity, this.activity.popupWindow, this.activity.et_fphm_w, this.activity.suggestionNos);
    }
}
