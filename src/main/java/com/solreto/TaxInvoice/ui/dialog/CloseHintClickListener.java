/*
 * Finishes the login hint dialog when the bound view is clicked, discarding any exception from
 * finish() so the click never reports a failure.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

final class CloseHintClickListener implements View.OnClickListener
{
    final Login_Hint_Dialog dialog;

    CloseHintClickListener(Login_Hint_Dialog loginHintDialog)
    {
        this.dialog = loginHintDialog;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            dialog.finish();
        }
        catch (Exception e)
        {
        }
    }
}
