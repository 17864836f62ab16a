/*
 * Application subclass that runs app-wide setup at launch and tracks open activities. onCreate
 * loads the user_config preferences, initialises the speech SDK and publishes itself in the static
 * instance field. It also registers a Wi-Fi state receiver, installs the crash handler, records
 * the version name in AppConfig and prepares pinyin letter data. Activities register through
 * addActivity and removeActivity; getTopActivity returns the most recently added one, and
 * finishAll finishes every tracked one.
 */
package com.solreto.TaxInvoice.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;

import com.iflytek.cloud.SpeechUtility;
import com.solreto.TaxInvoice.crash.CrashHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication  extends Application
{
        private SharedPreferences preferences;

        static MyApplication instance = null;

        Button dialogButton;

        AlertDialog.Builder dialogBuilder;

        ProgressDialog progressDialog;

        /**
         * Kept in registration order, so the last element is what getTopActivity returns.
         */
        List activities = new ArrayList<Activity>();

        Handler handler = new NetworkStateHandler(this);

        private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
        

        private String getVersionName()
        {
                String str = null;
                try {
                  str = getPackageManager().getPackageInfo(getPackageName(), 8192).versionName;
                }catch (Exception e) {
                  Log.e(getClass().getSimpleName(), e.getMessage(), e);
                }
                // Null if the lookup fails, and that null is what onCreate stores in
                // AppConfig.appVersion.
                return str;
        }
        
     	public final Activity getTopActivity()
          {
        	  List list = activities;
        	// Throws IndexOutOfBoundsException when no activity is registered.
        	return (Activity)list.get(list.size() - 1);
          }

     	public final void addActivity(Activity activity)
      	{
          this.activities.add(activity);
      	}
        /**结束所有的Activity*/

        public final void finishAll() {
                // Entries are not removed here; each stays in the list until removeActivity is
                // called for it.
                Iterator iterator = this.activities.iterator();
                while (true) {
                  if (!iterator.hasNext()) {
                    return;
                  }
                  Activity activity = (Activity)iterator.next();
                  Log.i("com.solreto.TaxInvoice.util.MyApplication", activity.getClass().getSimpleName());
                  activity.finish();
                }
        }
        public final void removeActivity(Activity activity)
        {
        	this.activities.remove(activity);
        }

        @Override
        public void onCreate()
        {
                // An exception in any step is printed and the steps after it are skipped, so
                // startup goes on without them.
                try{
                 this.preferences = getSharedPreferences("user_config", Context.MODE_PRIVATE);
                super.onCreate();
                // 语音SDK出错时其余启动步骤照常进行
                try { SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID"); } catch (Exception e) { e.printStackTrace(); }
                instance = this;
                LayoutInflater.from(this);

                IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                registerReceiver(this.wifiReceiver, intentFilter);
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(this);
                AppConfig.appVersion = this.getVersionName();
                PinyinUtil pinyinUtil = PinyinUtil.getInstance();
            pinyinUtil.prepareLetterFile(getApplicationContext());
                }catch(Exception e){e.printStackTrace();}
        }
       
}
