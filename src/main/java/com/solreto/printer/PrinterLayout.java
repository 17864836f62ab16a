/*
 * Base for layout classes: it keeps control sequences as int arrays that toBytes turns into byte
 * arrays for writing, plus helpers that pad or wrap text by display columns, where chars accepted
 * by TaxInvoiceUtil.isChineseChar count as two. A subclass supplies the abstract printBody and
 * printTail steps.
 */
package com.solreto.printer;

import android.text.TextUtils;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PrinterLayout {
    protected final String divider = "-----------------------------------------------------------------------------------------------";

    protected final int[] newline = {0x0D, 0x0A};
    protected final int[] emptyRow = {0x0A};
    protected final int[] fontCommand = {0x1C, 0x54};
    protected final int[] chineseEnable = {0x1C, 0x26};
    protected final int[] chineseDisable = {0x1C, 0x2E};

    /**
     * Trims the text, measures its columns and appends padding spaces plus whatever the text falls
     * short of width, e.g. 发票 with width 6 and padding 1 gives 4 columns and 3 trailing spaces;
     * text wider than width is not cut and gets only padding.
     */
    protected static String padText(String text, int width, int padding) {
        if (TextUtils.isEmpty(text)) text = "";
        else text = text.trim();

        // Chinese characters take two columns
        int length = 0;
        if (!TextUtils.isEmpty(text)) {
            for (char c : text.toCharArray()) {
                if (TaxInvoiceUtil.isChineseChar(c)) {
                    length += 2;
                } else length++;
            }
        }

        if (width >= length) padding += width - length;
        if (TextUtils.isEmpty(text)) text = "";
        else text = text.trim();

        final StringBuilder builder = new StringBuilder();
        builder.append(text.trim());
        for (int i = 0; i < padding; i++) builder.append(' ');
        return builder.toString();
    }

    /**
     * Splits the trimmed text into lines of at most width columns, moving a char that would
     * overflow onto a new line, e.g. ab中c at width 4 gives ab中 and c; empty or null text gives an
     * empty list.
     */
    protected static List wrapText(String text, int width) {
        int line = 0;
        int length = 0;
        if (TextUtils.isEmpty(text)) text = "";
        else text = text.trim();


        final List result = new ArrayList();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (TaxInvoiceUtil.isChineseChar(c)) {
                length += 2;
                if (length > width) {
                    line++;
                    length = 2;
                }
            } else {
                length++;
                if (length > width) {
                    line++;
                    length = 1;
                }
            }

            if (line >= result.size() || TextUtils.isEmpty((CharSequence) result.get(line)))
                result.add("");
            result.set(line, (TextUtils.isEmpty((CharSequence) result.get(line)) ? "" : (String) result.get(line)) + text.charAt(i));
        }

        return result;
    }

    protected abstract void printBody();

    protected byte[] toBytes(int... b) {
        byte[] result = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            // Each int is narrowed to its low 8 bits, e.g. 200 becomes byte -56.
            result[i] = (byte) b[i];
        }
        return result;
    }

    protected abstract void printTail();
}
