/*
 * Keeps spaces out of a text field: when a change leaves a space in the text, the field is
 * rewritten with all spaces removed and the cursor is placed at the start of the change.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SpaceStripWatcher implements TextWatcher {
    final BaseActivity activity;
    final EditText input;

    SpaceStripWatcher(BaseActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // For example, "12 34" splits into "12" and "34" and is set back as "1234"; setText
        // re-enters this watcher, but the new text has no space, so it stops there.
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            String str1 = "";
            for (int i = 0; i < str.length; i++) {
                str1 += str[i];

            }
            input.setText(str1);
            input.setSelection(start);
        }
    }

    public final void afterTextChanged(Editable s) {

    }
}
