/*
 * Limits the length of text typed into a field of the item-adding dialog, trimming inserted text
 * to the room left and showing a warning toast whenever input is cut.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

final class ItemNameLengthFilter implements InputFilter
{
    final FaPiaoTianKai_AddTiaoMu_Dialog dialog;

    private int maxLength;

    private Toast lengthToast;

    public ItemNameLengthFilter(FaPiaoTianKai_AddTiaoMu_Dialog dialog, int max)
    {
        this.dialog = dialog;
        // Stores one less than the requested maximum, so a filter built with 20 lets the field
        // hold at most 19 characters.
        this.maxLength = (max-1);
        this.lengthToast = Toast.makeText(dialog, "品目和商品名一共的字符长度不能超过20", 1000);

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // keep is the room left once the replaced range is removed; e.g. maxLength 19 and 17
        // existing chars, inserting 5 gives keep 2, so the toast shows and only the first 2 chars
        // are kept.
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        if (keep < end - start) {
            this.lengthToast.show();
        }

        return keep <= 0 ? "" : keep >= end - start ? null : source.subSequence(start, keep + start);
    }
}
