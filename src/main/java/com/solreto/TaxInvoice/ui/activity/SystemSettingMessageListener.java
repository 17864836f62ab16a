/*
 * Click handler on the settings screen that hides the message count view and opens
 * MessageActivity, so the count is gone once the messages are opened.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.view.View;

final class SystemSettingMessageListener implements View.OnClickListener {
    final SystemSettingActivity activity;

    SystemSettingMessageListener(SystemSettingActivity act) {
        activity = act;
    }

    public final void onClick(View v) {
        activity.messageCountView.setVisibility(View.GONE);
        Intent i = new Intent(activity, MessageActivity.class);
        activity.startActivity(i);
    }
}
