/*
 * Listens for Wi-Fi state broadcasts. When Wi-Fi is switched off while the app is past its welcome
 * screen, it clears AppConfig.isUpdating and posts message 1 to the application's handler. It
 * reads the application's activity list and uses the first entry as the screen to check.
 */
package com.solreto.TaxInvoice.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiStateReceiver
  extends BroadcastReceiver
{
  final MyApplication application;
  
  WifiStateReceiver(MyApplication myApplication)
  {
    this.application = myApplication;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    try
    {
      if (this.application.activities != null)
      {
        int i = this.application.activities.size();
        if (i > 0)
        {
          // Only the first activity in the application's list decides; if it is the welcome
          // screen, the broadcast is ignored.
          Activity firstActivity = (Activity)this.application.activities.get(0);
          if ((!firstActivity.getClass().getSimpleName().equals("WelcomeActivity")) && (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED"))) {
            switch (intent.getExtras().getInt("wifi_state"))
            {
            // wifi disabled
            case 1: 
              firstActivity.getClass().getSimpleName().equals("LoginActivity");
              AppConfig.isUpdating = false;
              // What message 1 does depends on the application's handler; it is sent on every
              // disabled-state broadcast that reaches this point.
              this.application.handler.sendEmptyMessage(1);
              break;
            default: 
              break;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // A null action or extras, or a list entry that is not an Activity, ends up here and is only
      // logged.
      e.printStackTrace();
    }
  }
}
