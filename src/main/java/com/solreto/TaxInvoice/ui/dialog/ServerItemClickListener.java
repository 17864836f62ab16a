/*
 * Applies a picked server row. It reads the row's "vpdn_server" text, sets the dialog's selected
 * type to one of three string resources and reloads the saved state. It then shows the text in the
 * server field and closes the popup.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solreto.cqgs.TaxInvoice.R;

import java.util.Map;

final class ServerItemClickListener implements AdapterView.OnItemClickListener 
{
 final ServerDropdownClickListener owner;

 ServerItemClickListener(ServerDropdownClickListener vpdnservertextclick)
 {
  owner = vpdnservertextclick;
 }

 public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
 {
     // Each serverItems row is a map keyed "vpdn_server", and i indexes that list.
     String s = ((Map<String,Object>)owner.dialog.serverItems.get(i)).get("vpdn_server").toString();
        // Compared with string resources; any text matching neither of the first two falls through
        // to the third type.
        if (s.equals(owner.dialog.getString(R.string.yidong)))
        {
            // Every branch reloads the same saved VDPN_STATE and falls back to the built-in
            // default when none is stored.
            owner.dialog.state = owner.dialog.prefs.getString("VDPN_STATE", "\u4F7F\u7528");
            owner.dialog.selectedType = owner.dialog.getString(R.string.yidong);
        } else
        if (s.equals(owner.dialog.getString(R.string.liantong)))
        {
            owner.dialog.state = owner.dialog.prefs.getString("VDPN_STATE", "\u4F7F\u7528");
            owner.dialog.selectedType = owner.dialog.getString(R.string.liantong);
        } else
        {
            owner.dialog.state = owner.dialog.prefs.getString("VDPN_STATE", "\u4F7F\u7528");
            owner.dialog.selectedType = owner.dialog.getString(R.string.dianxin);
        }
        owner.dialog.serverInput.setText(s);
        if(owner.dialog.popupWindow.isShowing())
            owner.dialog.popupWindow.dismiss();
 }
}
