/*
 * Click handler on the settings screen that asks for confirmation before quitting. It builds an
 * AlertDialog whose positive button, QuitConfirmListener, shuts the app down through this
 * listener's activity, and whose negative button, CancelQuitListener, just closes the dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.cqgs.TaxInvoice.R;

final class ShowQuitDialogListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    ShowQuitDialogListener(SystemSettingActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        AlertDialog.Builder builer = new AlertDialog.Builder(
                activity);
        builer.setMessage(
                activity.getString(R.string.sure_exit))
                .setTitle(
                        activity.getString(R.string.quit))
                .setPositiveButton(
                        activity.getString(R.string.quit),
                        new QuitConfirmListener(this))
                .setNegativeButton(
                        activity.getString(R.string.cancel_quit),
                        new CancelQuitListener(this));
        builer.show();
    }
}
