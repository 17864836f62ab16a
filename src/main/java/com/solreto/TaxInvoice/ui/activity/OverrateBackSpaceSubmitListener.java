/*
 * Validates the backspace form and starts an OverrateBackSpaceSubmitThread, which reads the fields
 * again from this listener together with the PartyInfo item. Name, industry and amount are
 * required and are checked in that order. Only the amount check moves focus.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.PartyInfo;

final class OverrateBackSpaceSubmitListener implements View.OnClickListener
{
    OverrateBackSpaceSubmitListener(OverrateBackSpaceActivity activity,
                                    EditText name,
                                    EditText industry,
                                    EditText invoiceType,
                                    EditText amount,
                                    PartyInfo item)
    {
        super();
        this.activity = activity;
        this.nameInput = name;
        // The constructor's industry field is kept as codeInput and its invoiceType field as
        // remarkInput. onClick reads them with those same meanings.
        this.codeInput = industry;
        this.remarkInput = invoiceType;
        this.amountInput = amount;
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        String name = nameInput.getText().toString();
        String industry = codeInput.getText().toString();
        String invoiceType = remarkInput.getText().toString();
        String amount = amountInput.getText().toString();
        // Empty checks use TextUtils.isEmpty, so text made only of spaces passes.
        if(TextUtils.isEmpty(name))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
        }
        else if(TextUtils.isEmpty(industry))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
        }
        else if(TextUtils.isEmpty(amount))
        {
            activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                Toast.LENGTH_SHORT);
            amountInput.requestFocus();
        }
        else
        {
            // an empty invoice type only warns; the submit still runs
            if(TextUtils.isEmpty(invoiceType))
            {
                activity.showToast(activity.getString(R.string.msg_vpdn_no_input_complete),
                    Toast.LENGTH_SHORT);
            }
            // The thread sends codeInput's tag, not its text. A tag must be set on that field
            // before submit, or toString on a null tag throws in the thread.
            new OverrateBackSpaceSubmitThread(this).start();
        }
    }

    final OverrateBackSpaceActivity activity;
    final EditText nameInput,codeInput,remarkInput,amountInput;
    final PartyInfo item;
}
