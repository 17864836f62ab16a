/*
 * After each edit of the watched text, replaces the spelling field with the upper-cased first
 * letters that PinyinUtil returns. The other two callbacks do nothing.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.PinyinUtil;

final class UnitUppercaseWatcher implements TextWatcher
{
    final DialogAddUnit unit;

    UnitUppercaseWatcher(DialogAddUnit dialogaddunit)
    {
        unit = dialogaddunit;
    }

    public final void afterTextChanged(Editable editable)
    {
        EditText edittext = unit.cnSpellInput;     
        // The result is discarded; getFirstLetters is then called statically.
        PinyinUtil.getInstance();
        String s = PinyinUtil.getFirstLetters(editable.toString()).toUpperCase();
        // Overwrites the spelling field on every edit, so text typed there directly is lost.
        edittext.setText(s);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
