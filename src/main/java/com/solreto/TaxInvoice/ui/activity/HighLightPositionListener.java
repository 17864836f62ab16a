/*
 * Position callback that writes into the given d_2: b gets rightMargin, and d gets bottomMargin
 * plus half the rect width, e.g. 10 + 40 / 2 = 30.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.graphics.RectF;

import zhy.com.highlight.d_2;
import zhy.com.highlight.e_2;

final class HighLightPositionListener implements e_2 {
    HighLightPositionListener(LoginActivity loginActivity) {
    }

    @Override
    public void a(float rightMargin, float bottomMargin, RectF rect, d_2 marginInfo) {
        marginInfo.b = rightMargin;
        marginInfo.d = (bottomMargin + rect.width() / 2.0F);
    }
}
