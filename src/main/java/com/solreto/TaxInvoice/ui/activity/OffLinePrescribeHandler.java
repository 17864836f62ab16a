/*
 * Updates the offline invoice list of OffLinePrescribeActivity from worker messages. Message 0
 * builds the adapter over recordList, 2 refreshes after more rows are loaded, and 3 ends a
 * pull-to-refresh and may toast msg.obj. The footer view is removed when the list holds fewer than
 * 10 records or when noData is set.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solreto.TaxInvoice.adapter.OfflineInvoiceListAdapter;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.cqgs.TaxInvoice.R;

final class OffLinePrescribeHandler extends Handler
{
    OffLinePrescribeHandler(OffLinePrescribeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch(msg.what)
        {
            case 0:
                activity.adapter = new OfflineInvoiceListAdapter(activity,
                    activity.recordList);
                activity.listView.setAdapterWithUpdateTime(activity.adapter);
                // Scrolls to the first row of the current page. With pageIndex 2 that is row 2 ×
                // pageSize.
                activity.listView.setSelection(activity.pageIndex * TAXDatabaseHandler.pageSize);
                // fewer than 10 records: nothing more to load
                if(activity.recordList.size() < 10)
                {
                    activity.listView.removeFooterView(activity.footerView);
                }
                break;
            case 2:
                // noData marks the final load. The footer is removed, the list scrolls to five
                // rows before the end and a done toast shows. clearNoDataFlag then resets the
                // flag, so the next message 2 takes the other branch.
                if(activity.noData)
                {
                    activity.listView.removeFooterView(activity.footerView);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.recordList.size() - 5);
                    activity.showToast(activity.getString(R.string.common_toast_message_load_done),
                        Toast.LENGTH_LONG);
                    OffLinePrescribeActivity.clearNoDataFlag(activity);
                }
                else
                {
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.pageIndex * TAXDatabaseHandler.pageSize);
                    if(activity.recordList.size() < 10)
                    {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                }
                break;
            case 3:
                activity.listView.onRefreshComplete();
                // msg.obj is optional. Any object it holds is converted with String.valueOf for
                // the toast.
                if(msg.obj != null)
                {
                    String message = String.valueOf(msg.obj);
                    activity.showToast(message, Toast.LENGTH_SHORT);
                }
        }
    }

    final OffLinePrescribeActivity activity;
}
