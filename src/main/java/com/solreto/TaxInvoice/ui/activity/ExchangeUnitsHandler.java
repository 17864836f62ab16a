/*
 * Applies the outcome of unit work on the thread that owns this Handler, with each message code
 * choosing how the activity's response, units, adapter and dialogs are updated. Every message
 * first dismisses the progress dialog if it is showing. Code 5 comes from ExchangeUnitsLoadThread
 * after fetchUnits returns. An exception thrown while handling any message becomes an exception
 * dialog instead of propagating.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.Collections;

final class ExchangeUnitsHandler extends Handler {

ExchangeUnitsHandler(ExchangeUnitsActivity exchangeunitsactivity) {
    activity = exchangeunitsactivity;
}

@Override
public final  void handleMessage(Message message) {
    try {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        switch (message.what) {
        // Code 1 and unknown codes do nothing beyond closing the progress dialog.
        case 1:
        default:
            return;

        case 2: // '\002'
            // Status "ok" means success, while "3", "err" and "4" all show the server message; any
            // other status is dropped without feedback.
            String status = activity.response.status;
            if (status.equals("ok")) {
                if (activity.dialog != null)
                    activity.dialog.getDialog().dismiss();
                // The selection and the counterparty table are cleared before loadUnits, so the
                // reload runs with no selected row and an emptied table.
                activity.unitAdapter.setSelectedPosition(-1);
                activity.dbHandler.clearTable(DbConstants.counterpartyTable);
                activity.loadUnits();
                return;
            }
            if (status.equals("3")) {
                activity.showToast(activity.response.message, 0);
                return;
            }
            if (status.equals("err")) {
                activity.showToast(activity.response.message, 0);
                return;
            }
            if (status.equals("4"))
                activity.showToast(activity.response.message, 0);
            return;

        // Code 3 carries no server message, so a fixed failure string is shown instead.
        case 3: // '\003'
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            activity.showToast(activity.getString(R.string.common_error_msg_opertion_failure), 0);
            return;

        case 4: // '\004'
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            // On success only the selection is cleared and the list redrawn; unlike code 2,
            // nothing is reloaded.
            if (activity.response.status.equals("ok")) {
                activity.unitAdapter.setSelectedPosition(-1);
                activity.unitAdapter.notifyDataSetChanged();
                return;
            }
            if (activity.response.status.equals("3")) {
                activity.showToast(activity.response.message, 0);
                return;
            }
            if (activity.response.status.equals("err")) {
                activity.showToast(activity.response.message, 0);
                return;
            }
            if (activity.response.status.equals("4"))
                activity.showToast(activity.response.message, 0);
            return;

        // Code 5 ends the list refresh and shows the loaded units. The load thread sends it once
        // fetchUnits returns.
        case 5: // '\005'
            activity.listView.onRefreshComplete();
            activity.shownUnits.clear();
            activity.shownUnits.addAll(activity.units);
            activity.unitAdapter.notifyDataSetChanged();
            return;

        case 6: // '\006'
            // UnitIdComparator puts the units in numeric id order, largest first, before the
            // counts and the list are refreshed.
            Collections.sort(activity.units, new UnitIdComparator());
            activity.updateCounts(activity.units);
            activity.unitAdapter.notifyDataSetChanged();
            activity.showToast(activity.getString(R.string.common_error_msg_opertion_success), 1);
            return;

        case 7: // '\007'
            // Code 7 refreshes the counts without reordering the units and shows a fixed message.
            activity.updateCounts(activity.units);
            activity.showToast("\u6CA1\u6709\u5F80\u6765\u5355\u4F4D\u4FE1\u606F\u53EF\u4E0B\u8F7D\uFF01", 1);
            return;
        }
    }
    catch (Exception exception) {
        // This also catches a null response or status in codes 2 and 4, which lands here instead
        // of crashing the handler thread.
        TaxDialogUtil.showExceptionDialog(activity, "\u7F51\u7EDC\u4E0D\u7ED9\u529B");
    }
}

final ExchangeUnitsActivity activity;
}
