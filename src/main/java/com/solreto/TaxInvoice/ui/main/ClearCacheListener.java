/*
 * Dialog button handler that wipes local data. It clears all user preferences, empties the
 * message, invoice and invoice-item tables, and deletes both update download directories, then
 * reports the result with a toast.
 */
package com.solreto.TaxInvoice.ui.main;

import android.content.DialogInterface;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.service.AutoUpdateVersionService;
import com.solreto.TaxInvoice.service.ForceUpdateManager;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

/**
 * 清除缓存
 *
 */
final class ClearCacheListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ClearCacheListener(MainActivity mainactivity) {
        mainActivity = mainactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            mainActivity.getUserPrefsEditor().clear().commit();
            mainActivity.dbHandler.clearTable(DbConstants.messageTable);
            mainActivity.dbHandler.clearTable(DbConstants.invoiceTable);
            mainActivity.dbHandler.clearTable(DbConstants.invoiceItemTable);
            TaxInvoiceUtil.deleteDirectory(ForceUpdateManager.updateDir);
            TaxInvoiceUtil.deleteDirectory(AutoUpdateVersionService.savePath);
            mainActivity.showToast("清除成功!", 1);
        } catch (Exception exception) {
            mainActivity.showToast("清除失败!", 0);
        }
    }
}
