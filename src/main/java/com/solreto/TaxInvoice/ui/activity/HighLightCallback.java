/*
 * Callback handed to the HighLight library for LoginActivity. Its a() makes settingLayout visible,
 * then calls a() on what highLight.d() returns, or throws NullPointerException when d() returns
 * null.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.a.b;

final class HighLightCallback implements b {
    final LoginActivity activity;

    HighLightCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a() {
        activity.settingLayout.setVisibility(View.VISIBLE);
        HighLight highLight = activity.highLight;
        if (highLight.d() != null) {
            highLight.d().a();
            return;
        }
        throw new NullPointerException("The HightLightView is null,you must invoke show() before this!");
    }
}
