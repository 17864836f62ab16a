package com.solreto.TaxInvoice.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only the activity at index 0 of the list is checked; nothing happens while it is
 * WelcomeActivity, or for any action other than the Wi-Fi state change.
 */
final class WifiStateReceiver
  extends BroadcastReceiver
{
  final MyApplication application;
  
  WifiStateReceiver(MyApplication paramMyApplication)
  {
    this.application = paramMyApplication;
  }
  
  @Override
  public final void onReceive(Context arg1, Intent paramIntent)
  {
    try
    {
      if (this.application.activities != null)
      {
        int i = this.application.activities.size();
        if (i > 0)
        {
          Activity localActivity = (Activity)this.application.activities.get(0);
          if ((!localActivity.getClass().getSimpleName().equals("WelcomeActivity")) && (paramIntent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED"))) {
            switch (paramIntent.getExtras().getInt("wifi_state"))
            {
            // wifi disabled
            case 1: 
              localActivity.getClass().getSimpleName().equals("LoginActivity");
              AppConfig.isUpdating = false;
              // Clears the update flag, then posts message 1 to the application's handler.
              this.application.handler.sendEmptyMessage(1);
              break;
            default: 
              break;
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      // Any exception here, such as missing extras, is printed and the broadcast is ignored.
      localException.printStackTrace();
    }
  }
}
