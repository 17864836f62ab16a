/*
 * Runs the activity's sendState away from the UI thread, reaching the activity through the click
 * listener that created this thread.
 */
package com.solreto.TaxInvoice.ui.activity;

final class FeedbackSubmitThread extends Thread {

    final FeedbackSubmitClickListener feedbackListener;

    FeedbackSubmitThread(FeedbackSubmitClickListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void run() {
        super.run();
        feedbackListener.activity.sendState();
    }
}
