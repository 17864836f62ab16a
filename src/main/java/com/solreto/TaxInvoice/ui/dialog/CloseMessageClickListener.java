/*
 * Finishes the message-info dialog it was built with when clicked; unlike the hint listener, any
 * exception from finish() is not caught.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

final class CloseMessageClickListener implements View.OnClickListener
{
    final Login_ListView_MessageInfo_Dialog dialog;

    CloseMessageClickListener(Login_ListView_MessageInfo_Dialog messageInfoDialog)
    {
        this.dialog = messageInfoDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.finish();
    }
}
