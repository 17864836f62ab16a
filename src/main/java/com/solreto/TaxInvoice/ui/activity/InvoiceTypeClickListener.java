/*
 * Chooses the invoice type code before opening InvoiceRedActivity. The user must first have kpyqx
 * entries and then kpyhd entries, and a toast reports whichever is missing. If kpyhd holds only
 * "51" or only "53", that code goes into LoginReturnData.fpzl_bm and the activity opens at once.
 * If kpyhd holds both, a chooser dialog appears: InvoiceTypeConfirmListener sets "51" and
 * InvoiceTypeCancelListener sets "53".
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;

final class InvoiceTypeClickListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    InvoiceTypeClickListener(SystemSettingActivity systemSettingActivity) {
        super();
        this.activity = systemSettingActivity;
    }

    public void onClick(View v) {
        // A null array and an empty array are treated alike; both lead to the toast in the
        // matching else branch.
        if (LoginReturnData.getUinfolist_kpyqx() != null
                && LoginReturnData.getUinfolist_kpyqx().length > 0) {
            if (LoginReturnData.getUinfolist_kpyhd() != null
                    && LoginReturnData.getUinfolist_kpyhd().length > 0) {
                // This one intent serves both the direct-open branches and the two chooser
                // buttons.
                final Intent intent2 = new Intent(activity, InvoiceRedActivity.class);
                // Example: kpyhd {"51","60"} takes this branch and sets "51"; kpyhd {"51","53"}
                // reaches the chooser. kpyhd {"60"} matches no branch, so the click does nothing.
                if (SystemSettingActivity.containsCode(LoginReturnData.getUinfolist_kpyhd(),
                        "51")
                        && !SystemSettingActivity.containsCode(
                                LoginReturnData.getUinfolist_kpyhd(), "53")) {
                    LoginReturnData.fpzl_bm = "51";
                    activity.startActivity(intent2);
                } else if (!SystemSettingActivity.containsCode(
                        LoginReturnData.getUinfolist_kpyhd(), "51")
                        && SystemSettingActivity.containsCode(
                                LoginReturnData.getUinfolist_kpyhd(), "53")) {
                    LoginReturnData.fpzl_bm = "53";
                    activity.startActivity(intent2);
                } else if (SystemSettingActivity.containsCode(
                        LoginReturnData.getUinfolist_kpyhd(), "51")
                        && SystemSettingActivity.containsCode(
                                LoginReturnData.getUinfolist_kpyhd(), "53")) {
                    // show() runs first. The window's content is then replaced by the
                    // species_listview layout, and the two buttons are looked up from that window.
                    AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.species_listview);
                    Button bt_juanshi = (Button) window.findViewById(R.id.bt_juanshi);
                    Button bt_pingtui = (Button) window.findViewById(R.id.bt_pingtui);
                    bt_juanshi.setOnClickListener(new InvoiceTypeConfirmListener(this, dialog,
                            intent2));
                    bt_pingtui.setOnClickListener(new InvoiceTypeCancelListener(this, dialog,
                            intent2));
                }
            } else {
                activity.showToast("您没有开票号段，请联系管理员", Toast.LENGTH_SHORT);
            }
        } else {
            activity.showToast("您没有开票员权限，请联系管理员", Toast.LENGTH_SHORT);
        }

    }
}
