/*
 * After each edit, writes the upper-cased first letters of the typed text, as returned by
 * PinyinUtil, into the EditText given at construction.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.PinyinUtil;

final class UpperCaseTextWatcher implements TextWatcher {

    final InventoryActivity activity;
    final EditText editText;

    UpperCaseTextWatcher(InventoryActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts: the source text s is converted and replaces the whole
        // content of editText.
        editText.setText(PinyinUtil.getInstance().getFirstLetters(s.toString()).toUpperCase());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
