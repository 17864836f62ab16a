/*
 * Holds a SystemHelpActivity reference. The package-visible constructor ignores its byte argument
 * and delegates to the private one.
 */
package com.solreto.TaxInvoice.ui.activity;

final class SystemHelpHolder {
    final SystemHelpActivity activity;

    private SystemHelpHolder(SystemHelpActivity systemHelpActivity) {
        activity = systemHelpActivity;
    }

    SystemHelpHolder(SystemHelpActivity systemHelpActivity, byte unused) {
        this(systemHelpActivity);
    }
}
