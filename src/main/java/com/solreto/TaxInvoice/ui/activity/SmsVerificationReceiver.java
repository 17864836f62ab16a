/*
 * Broadcast receiver that reads incoming SMS PDUs, extracts the verification code from messages
 * sent by one fixed sender, and posts it as a what=2 message, which the handler writes into the
 * SMS code field.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

final class SmsVerificationReceiver extends BroadcastReceiver {
    final AutonymAuthentication activity;

    SmsVerificationReceiver(AutonymAuthentication activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // The broadcast must carry a "pdus" extra holding an array of raw PDU byte arrays, one per
        // message part.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        int length = pdus.length;
        String text;
        for (int i = 0; i < length; i++) {
            SmsMessage sm = null;

            sm = SmsMessage.createFromPdu((byte[]) pdus[i]);

            text = sm.getMessageBody();
            // Stop at the first message that does not come from the verification sender
            if ("1069000000000".equals(sm.getOriginatingAddress())) {
                String smsCont = AutonymAuthentication.extractVerificationCode(text);
                // A message in which no code is found posts nothing.
                if (!TextUtils.isEmpty(smsCont)) {
                    AutonymAuthentication.sendHandlerMessage(activity.handler, 2, 1, smsCont);
                }
            } else
                break;
        }
    }
}
