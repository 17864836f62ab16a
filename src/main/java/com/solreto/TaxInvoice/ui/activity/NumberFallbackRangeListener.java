/*
 * Checks a typed start and end number against a ProductInfo range. When they fit, it starts a
 * NumberFallbackAllocateThread that carries this listener, so the thread can reach the activity
 * and the range. Each failed check shows a toast and moves focus to the field at fault.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

final class NumberFallbackRangeListener implements View.OnClickListener
{
    NumberFallbackRangeListener(NumberFallbackActivity activity,
                                TextView start,
                                TextView end,
                                ProductInfo range)
    {
        super();
        this.activity = activity;
        this.startInput = start;
        this.endInput = end;
        this.range = range;
    }

    @Override
    public final void onClick(View v)
    {
        String startNo = startInput.getText().toString();
        String endNo = endInput.getText().toString();
        if(TextUtils.isEmpty(startNo))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
            startInput.requestFocus();
        }
        else if(TextUtils.isEmpty(endNo))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
            endInput.requestFocus();
        }
        else
        {
            // Both inputs and both range bounds must parse as long. parseLong throws
            // NumberFormatException for non-digit text or values beyond the long range, and it is
            // not caught here.
            long startNum = Long.parseLong(startNo);
            long endNum = Long.parseLong(endNo);
            // The lower bound comes from range.getTaxRate() and the upper from range.getTax().
            // With bounds 100 and 200, start 120 and end 150 pass. Start 90 fails the start check,
            // start 160 with end 150 fails it too, and end 250 fails the end check.
            long minNum = Long.parseLong(range.getTaxRate());
            long maxNum = Long.parseLong(range.getTax());
            if (startNum < minNum || startNum > endNum)
            {
                activity.showToast(activity.getString(R.string.msg_number_allocation_start_number_invalid),
                    Toast.LENGTH_SHORT);
                startInput.requestFocus();
            }
            else if (endNum > maxNum)
            {
                activity.showToast(activity.getString(R.string.msg_number_allocation_end_number_invalid),
                    Toast.LENGTH_SHORT);
                endInput.requestFocus();
            }
            else
            {
                new NumberFallbackAllocateThread(this, startNo, endNo).start();
            }
        }

    }

    final NumberFallbackActivity activity;
    final TextView startInput,endInput;
    final ProductInfo range;
}
