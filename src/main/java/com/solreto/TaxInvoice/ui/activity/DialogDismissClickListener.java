/*
 * Click handler that closes the AlertDialog supplied at construction and performs no other action.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final IdentityCertification certification;
    final AlertDialog dialog;

    DialogDismissClickListener(IdentityCertification certification, AlertDialog dialog) {
        this.certification = certification;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
