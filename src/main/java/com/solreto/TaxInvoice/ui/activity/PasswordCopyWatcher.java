/*
 * Mirrors one password field into another: each time the watched text changes, targetInput is
 * overwritten with the full current text of sourceInput.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PasswordCopyWatcher implements TextWatcher {
    final UpdatepwdActivity activity;
    final EditText targetInput;
    final EditText sourceInput;

    PasswordCopyWatcher(UpdatepwdActivity activity, EditText targetInput, EditText sourceInput) {
        this.activity = activity;
        this.targetInput = targetInput;
        this.sourceInput = sourceInput;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Reads sourceInput rather than s, so the copy always reflects the source field's whole
        // text, not just the changed range.
        targetInput.setText(sourceInput.getText().toString());
    }

    public final void afterTextChanged(Editable s) {

    }
}
