/*
 * Closes the feedback screen when its view is clicked; any exception from finish is swallowed so
 * the click never crashes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

final class FeedbackCloseListener implements android.view.View.OnClickListener {

FeedbackCloseListener(FeedbackActivity feedbackactivity) {
    activity = feedbackactivity;
}

@Override
public final  void onClick(View view) {
    try {
        activity.finish();
        return;
    }
    catch (Exception exception) { }
}

final FeedbackActivity activity;
}
