/*
 * Runnable that UpdateHandler2 posts after a download error. Because it is posted, run executes on
 * the handler's thread rather than as a started thread, and it calls finishAll on the manager's
 * app.
 */
package com.solreto.TaxInvoice.service;

final class RetryThread extends Thread {
    final UpdateHandler2 handler;

    RetryThread(UpdateHandler2 paramUpdateHandler1) {
        handler = paramUpdateHandler1;
    }

    public final void run() {
        handler.service.app.finishAll();
    }
}
