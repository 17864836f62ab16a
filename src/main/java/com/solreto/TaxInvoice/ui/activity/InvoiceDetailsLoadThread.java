/*
 * Calls InvoiceDetails.loadInvoices with the given id, type and "1" on a background thread, so the
 * request does not block the UI.
 */
package com.solreto.TaxInvoice.ui.activity;

final class InvoiceDetailsLoadThread extends Thread {

    final InvoiceDetails details;
    final String invoiceId;
    final String invoiceType;

    InvoiceDetailsLoadThread(InvoiceDetails details, String invoiceId, String invoiceType) {
        this.details = details;
        this.invoiceId = invoiceId;
        this.invoiceType = invoiceType;
    }

    @Override
    public void run() {
        details.loadInvoices(invoiceId, invoiceType, "1");
    }
}
