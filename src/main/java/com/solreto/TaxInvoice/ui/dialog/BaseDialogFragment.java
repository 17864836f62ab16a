/*
 * Base class for dialog fragments that report cancel and dismiss to their host activity. onAttach
 * requires the activity to implement OnDialogCallBack and keeps it in callback, which onCancel and
 * onDismiss then notify. setArguments also pulls an IntentDataInfo out of the bundle under
 * "extra_info", and getInfo exposes it to subclasses.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;

public abstract class BaseDialogFragment extends DialogFragment {
    public final IntentDataInfo getInfo() {
        return this.info;
    }

    protected OnDialogCallBack callback;

    private IntentDataInfo info;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement the interface fails at once with a
        // ClassCastException.
        if (!(activity instanceof OnDialogCallBack)) {
            throw new ClassCastException("dialog fragment所在activity必须实现OnDialogCallBack接口");
        }
        callback = (OnDialogCallBack) activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.onCancel(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.onDismiss(this);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        try {
            // If args is null, or the value under "extra_info" is missing or of another type, the
            // exception is swallowed and info keeps its previous value.
            info = (IntentDataInfo) args.getSerializable("extra_info");
        } catch (Exception e) {

        }
    }
}
