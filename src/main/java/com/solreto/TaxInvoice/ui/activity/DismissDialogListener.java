/*
 * Dialog button handler that only closes the dialog it is attached to.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
