/*
 * Clears the cache after the user confirms. It wipes user preferences, empties the message,
 * invoice and invoice-item tables, and deletes both update download directories, then shows a long
 * success toast.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.service.AutoUpdateVersionService;
import com.solreto.TaxInvoice.service.ForceUpdateManager;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final ClearCacheClickListener outer;

    ClearCacheConfirmListener(ClearCacheClickListener clearCacheClickListener) {
        super();
        outer = clearCacheClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        // The steps run in order inside one try. A failure partway leaves the earlier steps done
        // and skips the rest, logs the error under the activity's tag and shows a short failure
        // toast.
        try {
            // commit writes the cleared preferences synchronously, before the tables are touched.
            outer.activity.getUserPrefsEditor().clear().commit();
            outer.activity.dbHandler.clearTable(DbConstants.messageTable);
            outer.activity.dbHandler.clearTable(DbConstants.invoiceTable);
            outer.activity.dbHandler.clearTable(DbConstants.invoiceItemTable);
            TaxInvoiceUtil.deleteDirectory(ForceUpdateManager.updateDir);
            TaxInvoiceUtil.deleteDirectory(AutoUpdateVersionService.savePath);
            outer.activity.showToast("清除成功!", Toast.LENGTH_LONG);
        } catch (Exception e) {
            Log.e(outer.activity.tag, e.getMessage(), e);
            outer.activity.showToast("清除失败!", Toast.LENGTH_SHORT);
        }
    }
}
