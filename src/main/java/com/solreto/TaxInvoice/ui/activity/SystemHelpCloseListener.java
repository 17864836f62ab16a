/*
 * Finishes the help screen when its close control is clicked, returning to the screen that opened
 * it.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class SystemHelpCloseListener implements View.OnClickListener {
    final SystemHelpActivity activity;

    SystemHelpCloseListener(SystemHelpActivity systemHelpActivity) {
        super();
        activity = systemHelpActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
