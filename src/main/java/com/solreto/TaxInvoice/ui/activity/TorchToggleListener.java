/*
 * Toggles the capture screen's light on each click. The activity's lightOn flag is flipped, the
 * button background switches between torch_on and torch_off, and the matching call is made on a
 * LightControl created for that click.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.view.View;

import com.google.zxing.common.LightControl;
import com.solreto.cqgs.TaxInvoice.R;

final class TorchToggleListener implements android.view.View.OnClickListener {

TorchToggleListener(CaptureActivity captureactivity) {
    activity = captureactivity;
}

@Override
public final  void onClick(View view) {
    LightControl control = new LightControl();
    if (activity.lightOn) {
        activity.lightOn = false;
        activity.lightButton.setBackgroundResource(R.drawable.torch_off);
        control.turnOff();
        return;
    } else {
        activity.lightOn = true;
        activity.lightButton.setBackgroundResource(R.drawable.torch_on);
        control.turnOn();
        return;
    }
}

final CaptureActivity activity;
}
