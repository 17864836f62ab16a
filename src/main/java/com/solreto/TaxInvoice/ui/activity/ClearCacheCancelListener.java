/*
 * Negative button of the clear-cache confirmation. It only cancels the dialog and leaves
 * preferences, tables and update directories untouched.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final ClearCacheClickListener outer;

    ClearCacheCancelListener(ClearCacheClickListener clearCacheClickListener) {
        super();
        outer = clearCacheClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
