package com.solreto.android.certmange;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Looks up the TelephonyManager system service from the Context given to the constructor and keeps
 * it in a private field.
 */
public class SIMCardInfo {
    private TelephonyManager telephonyManager;
    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }
}
