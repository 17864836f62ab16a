/*
 * Runs the main screen, which hosts four tab pages in one frame layout and switches between them
 * by showing one and hiding the rest, so each page keeps its state. On start it reads a saved
 * device address from the "user_config" preferences. If there is an address and the adapter is on,
 * it connects to that device; in every other case it opens the device list. It also collects
 * message ids for the logged-in account and registers a Bluetooth state receiver, which onDestroy
 * unregisters. Status messages from the handler restyle the home page's Bluetooth icon and text,
 * and the home and settings pages call back through BluetoothSettingListener.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.BluetoothSettingListener;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;
import com.solreto.TaxInvoice.print.BaseBluetoothActivity;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.ui.activity.LoginActivity;
import com.solreto.TaxInvoice.ui.activity.MessageActivity;
import com.solreto.TaxInvoice.util.ActivityHelper;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.TaxpayerInfo2;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseBluetoothActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,BluetoothSettingListener,OnDialogCallBack{
	private TextView titleView;
	private RadioGroup tabGroup;
	private TextView messageButton;
	private TextView messageCountView;
	private TextView cancelButton;
	
	/**
	 * Time in milliseconds of the last Back press that showed the hint. It starts at 0, so the
	 * first press always shows the hint rather than exiting.
	 */
	private long lastBackTime;
	
	/**
	 * Each page is created once with the activity and reused. switchFragments adds a page only on
	 * its first display, so later tab changes just show or hide it.
	 */
	private HomePageActivity homePage = new HomePageActivity();
	private ManageActivity managePage = new ManageActivity();
	private PowerActivity powerPage = new PowerActivity();
	private SetActivity setPage = new SetActivity();
	/**
	 * Passed as the page argument to dbHandler.queryPage in loadMessages; nothing here changes it
	 * from 0.
	 */
	private int queryFlag = 0;
	
	QueryResult messageDao;
	TaxpayerInfo2 settingsDao;
	/**
	 * Filled by loadMessages with m_id strings. It must exist before loadMessages runs, which is
	 * why it is created in onCreate ahead of that call.
	 */
	List messageIds;
	MessageLoadTask loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		tabGroup = (RadioGroup) findViewById(R.id.radio_group);
		titleView = (TextView) findViewById(R.id.tv_title);
		messageButton = (TextView)findViewById(R.id.title_message);
		messageCountView = (TextView)findViewById(R.id.txt_msg_count);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);
		
		titleView.setText("主页");
		// Shows the home page at start before any tab is checked; the other three are not added
		// yet, so nothing is hidden.
		switchFragments(homePage, managePage, powerPage, setPage);
		tabGroup.setOnCheckedChangeListener(this);
		messageButton.setOnClickListener(this);
		
		// Gives these two pages a way to call connectionBluetooth, connectionBluetoothList and
		// wipeCache on this activity.
		homePage.setBluetoothListener(this);
		setPage.setBluetoothListener(this);
		
		cancelButton.setOnClickListener(this);
		
		messageIds = new ArrayList();
		
		SharedPreferences prefs = getSharedPreferences("user_config", MODE_PRIVATE);
		try {
			prefs.getString("blutoothState", "");
			String currentAddress = prefs.getString(
					"deviceAddress", "");
			
			// A saved address with the adapter enabled shows a progress dialog and connects
			// through handler. A saved address with the adapter off, or an empty address, opens
			// the device list instead.
			if(!TextUtils.isEmpty(currentAddress)){
				if(BluetoothHelper.getInstance().isEnabled()){
					AppConfig.progressDialog = TaxInvoiceUtil.showProgressDialog(this, true, "正在连接蓝牙...");
					BluetoothHelper.getInstance().connectDevice(
							currentAddress,handler);
				}else{
					BluetoothHelper.getInstance().openDeviceList(this);
				}
			}else{
				// 展示蓝牙设备列表
				BluetoothHelper.getInstance().openDeviceList(this);
			}
		} catch (Exception e) {
			// Any exception in the Bluetooth setup shows an error dialog; onCreate then carries on
			// and still loads messages and registers the receiver.
			TaxDialogUtil.showExceptionDialog(this, "初始化蓝牙出错");
		}
		
		loadMessages();
		// Kept in a field so that onDestroy can cancel it if it is still running.
		loadTask = new MessageLoadTask(this, (byte) 0);
		loadTask.execute();
		
		// Paired with the unregisterReceiver call in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException, so the two calls must stay matched.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED); 
	    registerReceiver(bluetoothStateReceiver, filter);
	}
	
	/**
	 * A field initializer, so the receiver already exists when onCreate registers it.
	 */
	BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);
	
	@Override
	protected void onDestroy() {
		// All teardown shares one try block, so a failure in any step skips the steps after it and
		// shows an error dialog.
		try {
			super.onDestroy();
			
			unregisterReceiver(bluetoothStateReceiver);
	
			TaxInvoiceUtil.stopBackgroundServices(this);
			PrintManager.getInstance(handler).close();
			
			if(loadTask!=null){
				// Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as is.
				// cancel(true) also interrupts the worker thread.
				if(loadTask.getStatus() == AsyncTask.Status.RUNNING){
					Log.w("YGZ_PHONE", "cancel task");
					loadTask.cancel(true);
				}
			}
		} catch (Exception e) {
			TaxDialogUtil.showExceptionDialog(this, "页面销毁出错");
		}
	}

	/**
	 * 判断intent指向的页面是否位于任务栈顶
	 */
	static boolean isTopActivity(Context context, Intent intent) {
		// getRunningTasks(1) returns at most the foreground task. An empty list gives false;
		// otherwise that task's top activity is compared with the intent's component.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
		return runningTasks.size() > 0 && runningTasks.get(0).topActivity.equals(intent.getComponent());
	}

	/**
	 * The first argument is the page to display; it is added to frame_layout on first use and
	 * shown after that. Each of the others is hidden only if already added. Example: the first tap
	 * on the manage tab adds managePage, hides the already-added homePage, and skips powerPage and
	 * setPage.
	 */
	private void switchFragments(Fragment homePage, Fragment managePage, Fragment powerPage, Fragment setPage){
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		if(homePage.isAdded()){
			transaction.show(homePage);
		}else{
			transaction.add(R.id.frame_layout, homePage);
		}
		if(managePage.isAdded()){
			transaction.hide(managePage);
		}
		if(powerPage.isAdded()){
			transaction.hide(powerPage);
		}
		if(setPage.isAdded()){
			transaction.hide(setPage);
		}
		transaction.commit();
		
	}
	
	private void loadMessages(){
		Cursor cursor = null;
		try {
			// Limits rows to those whose m_kpy_dm column equals the logged-in account.
			String whereCondition = "m_kpy_dm='" + LoginReturnData.getUinfo().getAccount()
					+ "'";
			cursor = dbHandler.queryPage(
					"message", queryFlag, whereCondition);
			// A null or empty cursor only logs. Otherwise each row's m_id is appended in cursor
			// order; the list is never cleared here, so a second call would append the same ids
			// again.
			if (null != cursor && cursor.getCount() != 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Log.i("YGZ_PHONE",
							"获取的数据=====" + cursor.getString(cursor
									.getColumnIndex("m_id")));
					messageIds.add(cursor.getString(cursor
							.getColumnIndex("m_id")));
					cursor.moveToNext();
				}
			}else{
				Log.e("YGZ_PHONE", "没有数据");
			}
		} catch (Exception e) {
			TaxDialogUtil.showExceptionDialog(this, "查询消息出错");
		} finally {
			// Runs on success and on failure, so the cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Example: presses at 10000 ms and 12000 ms. The first stores 10000 and shows the hint;
		// the second differs by 2000, which is not over 3000, so the app exits. A gap of exactly
		// 3000 also exits.
		if (currentTime - lastBackTime > 3 * 1000) {
			lastBackTime = currentTime;
			showToast("连按两次返回桌面");
		} else {
			ActivityHelper.getInstance();
			ActivityHelper.exitApp(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each tab sets the title and passes its own page first to switchFragments; any other id
		// changes nothing.
		switch (checkedId) {
		case R.id.radiobutton_homepage:
			titleView.setText("主页");
			switchFragments(homePage, managePage, powerPage, setPage);
			break;
		case R.id.radiobutton_manage:
			titleView.setText("发票管理");
			switchFragments(managePage, homePage, powerPage, setPage);
			break;
		case R.id.radiobutton_power:
			titleView.setText("权限信息");
			switchFragments(powerPage, homePage, managePage, setPage);
			break;
		case R.id.radiobutton_set:
			titleView.setText("系统设置");
			switchFragments(setPage, homePage, managePage, powerPage);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据蓝牙连接状态更新主页的蓝牙图标和提示
	 */
	@Override
	protected final void handleBluetoothMessage(Message msg) {
		// owner only supplies strings and colours, so the home page must be attached for getString
		// and getResources to work. The views being changed are static fields of HomePageActivity.
		HomePageActivity owner = homePage;
		// what 1 with arg1 3 gives the opened icon in green; what 1 with arg1 4 gives the closed
		// icon in orange. what 5 sets the same closed state, and any other value is ignored.
		switch (msg.what) {
		case 1:
			switch (msg.arg1) {
			case 3:
				HomePageActivity.bluetoothStatusImage.setBackgroundResource(R.drawable.bt_opened);
				HomePageActivity.bluetoothStateText.setText(owner.getString(R.string.already_bluetooth));
				HomePageActivity.bluetoothStateText.setTextColor(owner
						.getResources().getColor(
								R.color.homepage_info_text_green));
				break;
			case 4:
				HomePageActivity.bluetoothStatusImage.setBackgroundResource(R.drawable.bt_closed);
				HomePageActivity.bluetoothStateText.setText(owner.getString(R.string.not_already_bluetooth));
				HomePageActivity.bluetoothStateText.setTextColor(owner
						.getResources().getColor(R.color.orange));
				break;
			default:
				break;
			}
			break;
		case 5:
			HomePageActivity.bluetoothStatusImage.setBackgroundResource(R.drawable.bt_closed);
			HomePageActivity.bluetoothStateText.setText(owner.getString(R.string.not_already_bluetooth));
			HomePageActivity.bluetoothStateText.setTextColor(owner
					.getResources().getColor(R.color.orange));
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onBluetoothSettingChanged(boolean isOpen) {
		// The settings page receives the inverse of isOpen; until it is first shown there is nothing to update (its
		// onResume reads the adapter's state).
		if (setPage.isAdded()) {
			setPage.updateBluetoothState(!isOpen);
		}
	}

	/**
	 * 统一在屏幕上显示提示信息
	 * 
	 * @param message
	 */
	@Override
	public final void showToast(String message) {
		// Uses the application context, so the toast holds no reference to this activity.
		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_SHORT);
		toast.setText(message);
		toast.show();
	}

	@Override
	public void connectionBluetooth() {
		// These listener callbacks hand the request to the BluetoothHelper singleton, with this
		// activity as context.
		BluetoothHelper.getInstance().enableBluetooth(this);
	}

	@Override
	public void connectionBluetoothList() {
		BluetoothHelper.getInstance().openDeviceList(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// intent stays null for the cancel button and unknown views, so only the message button
		// starts an activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_message:
			intent = new Intent(this, MessageActivity.class);
			break;
		case R.id.tv_cancel:
			cancel();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	/**
	 * 注销
	 */
	private void cancel(){
		// Finishes the activities tracked by ActivityHelper for LoginActivity.class, opens a new
		// login screen, then finishes this one so Back from login does not return here.
		ActivityHelper.getInstance();
		ActivityHelper.finishActivities(LoginActivity.class);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		Cursor cursor = null;
		try {
			// Runs only when the activity restarts, not on first creation. Three matching rows,
			// for example, show the badge with "3"; zero rows hide it.
			cursor = dbHandler.queryMessages(LoginReturnData.getUinfo().getAccount());
			if (null != cursor && cursor.getCount() != 0) {
				messageCountView.setVisibility(View.VISIBLE);
				messageCountView.setText(cursor.getCount() + "");
			}else{
				messageCountView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			TaxDialogUtil.showExceptionDialog(this, "获取系统消息出错！");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * onSure, onCancel, onError and onDismiss have empty bodies, so dialog results have no effect
	 * on this activity.
	 */
	@Override
	public void onSure(DialogFragment dialog, int reason) {
		
	}
	
	@Override
	public void wipeCache(){
		// Asks for confirmation before clearing the cache. The positive button runs
		// ClearCacheListener and the negative one CancelDialogListener, both given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_system_setting_clear_cache))
				.setTitle(getString(R.string.system_setting_clear_cache_dialog_title))
				.setPositiveButton(getString(R.string.sure), new ClearCacheListener(this))
				.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));
		builder.show();
	}

	@Override
	public void onCancel(DialogFragment dialog) {
		
	}

	@Override
	public void onError(DialogFragment dialog, String error) {
		
	}

	@Override
	public void onDismiss(DialogFragment dialog) {
		
	}

}
