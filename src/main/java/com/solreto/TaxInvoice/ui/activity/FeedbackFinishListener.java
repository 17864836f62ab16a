/*
 * Serves as the confirm button of the feedback success dialog and closes the feedback activity,
 * reached through the handler that built the dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.DialogInterface;

final class FeedbackFinishListener implements android.content.DialogInterface.OnClickListener {

FeedbackFinishListener(FeedbackHandler feedbackhandler) {
    handler = feedbackhandler;
}

@Override
public final  void onClick(DialogInterface dialoginterface, int i) {
    handler.activity.finish();
}

final FeedbackHandler handler;
}
