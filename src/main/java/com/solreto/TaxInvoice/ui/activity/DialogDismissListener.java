/*
 * Dismisses the AlertDialog given at construction when the view this listener is attached to is
 * clicked.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

 class DialogDismissListener implements View.OnClickListener {
	private AlertDialog dialog;

    DialogDismissListener(LoginActivity loginActivity, AlertDialog dialog) { this.dialog = dialog; }

    @Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
