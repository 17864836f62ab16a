/*
 * Handles the four action buttons of exchange-unit rows for PersonnelAdapter2. Enable, disable and
 * edit call the activity directly, each skipped when ClickUtil.isRapidClick returns true. Delete
 * first opens a confirmation dialog whose positive button is a PersonnelDeleteListener.
 */
package com.solreto.TaxInvoice.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.solreto.TaxInvoice.util.ClickUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceSummary;

/**
 * 交换单位操作按钮事件监听器
 */
final class PersonnelClickListener2 implements View.OnClickListener {
    /**
     * Set through setPersonnel and read only by the edit action.
     */
    private InvoiceSummary personnel;
    final PersonnelAdapter2 adapter;

    private PersonnelClickListener2(PersonnelAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only chains to the private one.
     */
    PersonnelClickListener2(PersonnelAdapter2 adapter, byte unused) {
        this(adapter);
    }

    public void setPersonnel(InvoiceSummary personnel) {
        this.personnel = personnel;
    }

    @Override
    public void onClick(View view) {
        try {
            // Buttons are told apart by view id. Enable, disable and delete pass 1, 0 and 2 to
            // removeUnit and do not pass the item.
            switch (view.getId()) {
                case R.id.btn_personnel_manager_enable:
                    if (!ClickUtil.isRapidClick()) adapter.activity.removeUnit(1);
                    break;
                case R.id.btn_personnel_manager_disable:
                    if (!ClickUtil.isRapidClick()) adapter.activity.removeUnit(0);
                    break;
                case R.id.btn_personnel_manager_update:
                    // Edit passes the item last given to setPersonnel, not necessarily the row
                    // whose button was tapped.
                    if (!ClickUtil.isRapidClick()) adapter.activity.showAddUnitDialog(personnel);
                    break;
                case R.id.btn_personnel_manager_detele:
                    // Delete has no rapid-click check here; the check runs when the dialog's
                    // confirm button is pressed.
                    new AlertDialog.Builder(adapter.activity).setIcon(R.drawable.alert_dialog_icon)
                            .setTitle(adapter.activity.getString(R.string.prompt))
                            .setMessage("你确定要删除这条往来单位")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new PersonnelDeleteListener(this))
                            .create().show();
                    break;
            }
        } catch (Exception e) {
            // Failures are only printed, so a failed action leaves the list as it was.
            e.printStackTrace();
        }
    }

}
