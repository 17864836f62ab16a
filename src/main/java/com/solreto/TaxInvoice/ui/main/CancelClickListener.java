/*
 * Dialog button handler that cancels the dialog it is attached to, whichever button was pressed,
 * and keeps the SetActivity it was built for.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final SetActivity activity;

    CancelClickListener(SetActivity setActivity) {
        this.activity = setActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
