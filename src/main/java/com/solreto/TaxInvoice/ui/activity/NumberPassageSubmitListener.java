/*
 * Validates the allocation form, then starts a NumberPassageSubmitThread with the start and end
 * numbers and this listener. Through the listener the thread reaches the activity and the
 * ProductInfo range. Checks run in order: a member chosen in activity.Info, then the code, start,
 * end and the numeric range. Each failure shows a toast and moves focus to one field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

final class NumberPassageSubmitListener implements View.OnClickListener
{
    NumberPassageSubmitListener(NumberPassageAllocationActivity activity,
                                TextView start,
                                TextView end,
                                TextView code,
                                ProductInfo range)
    {
        super();
        this.activity = activity;
        this.startInput = start;
        this.endInput = end;
        this.codeInput = code;
        this.range = range;
    }

    @Override
    public final void onClick(View v)
    {
        String startNo = startInput.getText().toString();
        String endNo = endInput.getText().toString();
        String code = codeInput.getText().toString();
        // A missing member selection also moves focus to the code field.
        if(activity.Info == null)
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
            codeInput.requestFocus();
        }
        else if(TextUtils.isEmpty(code))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
            codeInput.requestFocus();
        }
        else if(TextUtils.isEmpty(startNo))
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
            // All four values must parse as long, or parseLong throws NumberFormatException, which
            // is not caught here. The minimum comes from range.getTaxRate() and the maximum from
            // range.getTax(). With bounds 1000 to 1999, start 1000 and end 1999 pass because both
            // comparisons are inclusive, while end 2000 fails the end check.
            long startNum = Long.parseLong(startNo);
            long endNum = Long.parseLong(endNo);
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
                // Only the start and end strings are handed over. The code text is read and
                // checked but not passed to the thread.
                new NumberPassageSubmitThread(this, startNo, endNo).start();
            }
        }

    }

    final NumberPassageAllocationActivity activity;
    final TextView startInput,endInput,codeInput;
    final ProductInfo range;
}
