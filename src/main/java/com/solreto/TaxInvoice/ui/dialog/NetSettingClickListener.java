/*
 * Toggles the dialog's drop-down popup under the clicked view, re-binding the state list's adapter
 * and item listener on every click; any failure is only printed.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;

final class NetSettingClickListener implements View.OnClickListener
{
    final Login_NetSetting_Dialog dialog;

    NetSettingClickListener(Login_NetSetting_Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            dialog.stateList.setAdapter(dialog.stateAdapter);
            dialog.stateAdapter.notifyDataSetChanged();
            if (dialog.popupWindow.isShowing())
                dialog.popupWindow.dismiss();
            else
                dialog.popupWindow.showAsDropDown(v, 0, 0);
            // A new selection listener, built with this click listener, replaces the previous one
            // on each click.
            dialog.stateList.setOnItemClickListener(new VpdnStateSelectListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
