/*
 * Supplies a common base for screens: static helpers for progress dialogs, handler messages and
 * network checks, and instance helpers for custom toasts, the "user_config" preferences and
 * version info. onCreate removes the title bar, registers the screen with ActivityHelper, opens a
 * TAXDatabaseHandler in dbHandler and caches the preferences and the application object.
 * Subclasses must call super.onCreate before they touch dbHandler or getMyApplication. onDestroy
 * closes the database handler, removes the screen from the application and clears pending work on
 * main-looper Handler fields declared by the concrete subclass.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.util.ActivityHelper;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * @ClassName: BaseActivity 
 * @Description:基类Activity，集成了一些基本操作，是绝大多数Activity的父类，就是封装而成
 */
public class BaseActivity extends FragmentActivity {	
	/**
	 * Cached "user_config" preferences, set in onCreate; while it is still null the getters open
	 * the same file directly, so both paths reach the same private preferences.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * 将ProgressDialog关闭
	 * @param dialog 正在显示的对话框
	 */
	protected static void dismissDialog(ProgressDialog dialog) {
		// The guard lets callers dismiss unconditionally, even when the dialog was never shown or
		// is already closed.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * 显示进度框
	 * @param dialog 进度框对象
	 */
	protected static void showDialog(ProgressDialog dialog, String message) {
		dialog.setMessage(message);
		// Not cancelable, so the back key cannot hide the dialog while its work is running; the
		// caller must close it with dismissDialog.
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * 发送通知消息
	 * @param handler 处理对象
	 * @param msgId 消息ID
	 * @param type 消息类型
	 * @param obj 其它参数 
	 */
	public static void sendHandlerMessage(Handler handler, int msgId, int type, Object obj) {
		try {
			// obtainMessage takes a pooled Message with what set to msgId; arg1 carries the type
			// and arg2 is always 0.
			Message msg = handler.obtainMessage(msgId);
			msg.arg1 = type;
			msg.arg2 = 0;
			// When obj is null the message keeps a null obj, so receivers must check it before
			// use.
			if (obj != null) {
				msg.obj = obj;
			}
			// Any exception here, for example from a null handler, is swallowed, so the message is
			// simply not sent.
			handler.sendMessage(msg);	
		} catch (Exception e) {
		}	
	}	
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return 
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is null when no network is active, which leaves the result
			// false; an exception also yields false.
			if (connectivity.getActiveNetworkInfo() != null) {
				result = connectivity.getActiveNetworkInfo().isAvailable();
			}
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * 提示网络不可用并引导设置
	 * @param context
	 */
	public static void showNetworkSettingsDialog(final Context context) {
		try {
			// Needs a context that can host a window; if building or showing the dialog throws,
			// the trace is printed and no dialog appears.
			new AlertDialog.Builder(context)
			.setTitle("网络设置提示")
			.setMessage("网络连接不可用,是否进行设置?")
			.setPositiveButton("设置", new NetworkSettingsClickListener(context))
			.setNegativeButton("取消",new DismissDialogListener())
			.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 设置输入框的监听器
	public final void setInputListeners(EditText editText) {
		// 设置软键盘的发送键的监听
		editText.setOnEditorActionListener(new EditorEnterKeyListener(this));
		// 设置空格监听
		editText.addTextChangedListener(new SpaceStripWatcher(this, editText));
	}
	/**
	 * 显示toast
	 * @param text
	 * @param icon 图标类型，0为失败，1为成功
	 */
	public final void showToast(String text, int icon) {
		try {
			// The toast is built by hand from a custom layout: icon 0 shows the failure image, 1
			// shows the success image, and any other value leaves the image unset.
			final Toast toast = new Toast(this);
			View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);
			TextView toastTextView = (TextView) toastView.findViewById(R.id.tv_toast_text);
			ImageView imageView = (ImageView) toastView.findViewById(R.id.iv_toast_img);
			switch (icon) {
			case 0:
				imageView.setBackgroundResource(R.drawable.img_toast_failed);
				break;
			case 1:
				imageView.setBackgroundResource(R.drawable.img_toast_success);
				break;
			default:
				break;
			}
			toastTextView.setText(text);
			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_LONG);
			// The first timer runs ToastShowTask at once and then every 3000 ms; a second timer
			// runs ToastCancelTask once at 3000 ms and is handed the toast and the repeating
			// timer.
			final Timer timer = new Timer();
			timer.schedule(new ToastShowTask(this, toast), 0, 3000);
			new Timer().schedule(new ToastCancelTask(this, toast, timer), 3000);
		} catch (Exception e) {
		}
	}
	/**
	 * 显示短时间的toast
	 * @param text
	 */
	protected void showShortToast(String text) {
		// Plain system toast with no icon, unlike showToast, built on the application context.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * SharedPreferences
	 * @return
	 */
	public final SharedPreferences getUserPrefs() { 
		// The field is null only before onCreate has run, or if onCreate failed before setting it.
		if(sharedPreferences != null) {
			return sharedPreferences;
		} else {
			return getSharedPreferences("user_config", Context.MODE_PRIVATE);
		}
	}
	/**
	 * SharedPreferences Editor
	 * @return
	 */
	public final SharedPreferences.Editor getUserPrefsEditor() { 
		// Each call returns a new Editor; the caller must commit or apply it.
		if(sharedPreferences != null) {
			return sharedPreferences.edit();
		} else {
			return getSharedPreferences("user_config", Context.MODE_PRIVATE).edit();
		}
	}
	/**
	 * Application object cached in onCreate; null until then.
	 */
	private MyApplication app;
	public final MyApplication getMyApplication() {
		return app;
	}
	protected final String getAppVersionName() {
		String versionName = null;
		try {
			// Returns null if the package lookup throws.
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
	protected final int getAppVersionCode() {
		int version = 0;
		PackageManager pm = getPackageManager();
		try {
			// Returns 0 when the package name is not found.
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	/*---Activity生命周期 开始---*/
	public TAXDatabaseHandler dbHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup shares one try block, so an exception leaves the fields after it, such as
		// dbHandler or app, null while the subclass carries on.
		try {
			super.onCreate(savedInstanceState);
			// This must run before any setContentView call; subclasses call setContentView after
			// super.onCreate, so every subclass screen loses its title bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 初始化Activity帮助类
			ActivityHelper.init();
			// Registers this screen with ActivityHelper right after init.
			ActivityHelper.addActivity(this);
			dbHandler = new TAXDatabaseHandler(this);
			sharedPreferences = getSharedPreferences("user_config", Context.MODE_PRIVATE);
			app = (MyApplication) getApplication();
		} catch (Exception e) {
		}
	
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// dbHandler is null if onCreate did not get far enough to create it.
		if(dbHandler != null){
			dbHandler.close();
		}
		// 不再算作最上层界面(MyApplication.getTopActivity)
		if(app != null){
			app.removeActivity(this);
		}
		// 清除子类中主线程Handler的待处理消息
		try {
			// getDeclaredFields sees only the fields of the runtime subclass, not inherited ones;
			// setAccessible lets private Handler fields be read.
			Class<?> c = this.getClass();
			Field[] fs = c.getDeclaredFields();
			if(fs != null && fs.length > 0) {
				for (Field f : fs) {
					f.setAccessible(true);
					if(Handler.class.isAssignableFrom(f.getType())) {
						Handler h = (Handler) f.get(this); 
						// Only handlers bound to the main looper are cleared, so their queued
						// messages and posts do not run against a destroyed screen.
						if(h != null && h.getLooper() == Looper.getMainLooper()) {
							h.removeCallbacksAndMessages(null);
						}
						f.setAccessible(false);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// super.onDestroy runs last, so the subclass fields are still in place while they are
		// cleared.
		super.onDestroy();
	}
	/*---Activity生命周期 结束---*/

}
