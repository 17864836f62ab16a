/*
 * Settings screen fragment whose buttons open the password, personnel, number, permission,
 * inventory, offline, help and about screens. Its buttons also toggle and connect Bluetooth, check
 * for updates, clear the cache and confirm exit. onCreateView binds the buttons to the single
 * onClick, which either acts directly or builds an Intent that is started at the end. In offline
 * mode the number, permission and month-limit buttons lead to rollback screens and the personnel
 * button is hidden. The Bluetooth state is mirrored into preferences and static HomePageActivity
 * views and refreshed on every resume.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solreto.TaxInvoice.model.BluetoothSettingListener;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.service.UpdatePromptDialog;
import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.TaxInvoice.ui.activity.InventoryActivity;
import com.solreto.TaxInvoice.ui.activity.LoginPasswordModifyActivity;
import com.solreto.TaxInvoice.ui.activity.MaintenancePersonnelActivity;
import com.solreto.TaxInvoice.ui.activity.MonthLimitMoneyActivity;
import com.solreto.TaxInvoice.ui.activity.MonthLimitMoneyRallbackActivity;
import com.solreto.TaxInvoice.ui.activity.NumberFallbackActivity;
import com.solreto.TaxInvoice.ui.activity.NumberPassageAllocationActivity;
import com.solreto.TaxInvoice.ui.activity.OffLinePrescribeActivity;
import com.solreto.TaxInvoice.ui.activity.PermissionRallbackActivity;
import com.solreto.TaxInvoice.ui.activity.PermissionsMaintenanceActivity;
import com.solreto.TaxInvoice.ui.activity.SystemHelpActivity;
import com.solreto.TaxInvoice.ui.activity.SystemSettingActivity;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.android.update.VersionInfo;
import com.solreto.cqgs.TaxInvoice.R;

/**
 * 系统设置
 *
 */
public class SetActivity extends BaseFragment implements View.OnClickListener
{
	private View rootView;

	// 密码修改
	private Button changePasswordButton;
	/**
	 * Static, so it refers to the button of the most recently created view and is shared across
	 * instances.
	 */
	public static Button bluetoothButton;// 蓝牙设置
	private Button personnelButton;// 人员设置
	private Button numberButton;// 号码设置
	private Button competenceButton;// 权限
	private Button updateButton;// 更新
	private Button aboutButton;// 关于
	private Button exitButton;// 退出
	private Button helpButton;// 帮助
	private Button cacheButton;// 缓存清除
	private Button monthRestrictButton;// 月开票金额限制设定
	private Button inventoryButton;// 库存信息
	private Button bluetoothConnectButton;// 蓝牙连接

	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Editor over the user_config preferences, created once in onCreateView and reused by every
	 * updateBluetoothState call.
	 */
	private Editor prefsEditor;
	private SharedPreferences prefs;

	ProgressDialog progressDialog;
	UpdatePromptDialog printService;
	VersionInfo dataHelper;
	/**
	 * Receives the cache-clear request; it must be set through setBluetoothListener before the
	 * cache button is pressed.
	 */
	private BluetoothSettingListener bluetoothListener;
	private boolean isEnabled = true;

	public final void setBluetoothListener(BluetoothSettingListener bluetoothSettingListener)
	{
		this.bluetoothListener = bluetoothSettingListener;
	}

	/**
	 * Description 更新蓝牙设置显示状态
	 */
	public final void updateBluetoothState(boolean isClose)
	{
		// true shows the closed icon and the "开启蓝牙" label and also updates HomePageActivity's
		// status image and text; false only updates this button. The state string is committed
		// each time so readers of blutoothState see it at once.
		if (isClose)
		{
			Drawable d1 = getResources().getDrawable(R.drawable.bluetooth_clese);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first.
			d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
			bluetoothButton.setCompoundDrawables(null, null, d1, null);
			prefsEditor.putString("blutoothState", "closed");
			prefsEditor.commit();
			// These static HomePageActivity views must already exist when the closed state is
			// shown.
			HomePageActivity.bluetoothStatusImage.setBackgroundResource(R.drawable.bt_closed);
			HomePageActivity.bluetoothStateText.setText(getString(R.string.not_already_bluetooth));
			HomePageActivity.bluetoothStateText.setTextColor(getResources().getColor(R.color.orange));
			bluetoothButton.setText("开启蓝牙");
		}
		else
		{
			Drawable d1 = getResources().getDrawable(R.drawable.bluetooth_open);
			d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
			bluetoothButton.setCompoundDrawables(null, null, d1, null);
			prefsEditor.putString("blutoothState", "opened");
			prefsEditor.commit();
			bluetoothButton.setText("关闭蓝牙");
		}
	}

	@Override
	public void onClick(View v)
	{
		// Stays null for actions handled in place; only a non-null intent is started after the
		// switch.
		Intent intent = null;

		switch (v.getId())
		{
			// 修改密码
			case R.id.btn_change_password:
				intent = new Intent(getActivity(), LoginPasswordModifyActivity.class);
				break;
			case R.id.btn_setting_bluetooth:// 蓝牙设置
				BluetoothHelper bHelper = BluetoothHelper.getInstance();
				// When Bluetooth is on, disable() is called and its boolean result is passed as
				// isClose, so true shows the closed state and false the open one. When it is off,
				// enabling is requested and the label is not changed here; onResume refreshes it.
				if (bHelper.isEnabled())
				{
					updateBluetoothState(bHelper.disable());
				}
				else
				{
					bHelper.enableBluetooth(getActivity());
				}
				break;
			case R.id.btn_setting_bluetooth_connect:// 蓝牙连接
				// 3: 打印机已连接
				if (PrintManager.connectionState != 3)
				{
					// Any state other than connected opens the device list to pick a printer.
					BluetoothHelper.getInstance().openDeviceList(getActivity());
				}
				else
				{
					showToast("你已经连接了打印机");
				}
				break;
			case R.id.btn_setting_personnel:// 人员分配
				intent = new Intent(getActivity(), MaintenancePersonnelActivity.class);
				break;
			case R.id.btn_setting_number:// 号码分配
				// isOnline picks between the normal screen and its rollback counterpart; the
				// permission and month-limit buttons make the same choice.
				if (LoginReturnData.uinfo.isOnline())
				{
					intent = new Intent(getActivity(), NumberPassageAllocationActivity.class);
				}
				else
				{
					intent = new Intent(getActivity(), NumberFallbackActivity.class);
				}
				break;
			case R.id.btn_setting_competence:// 权限设置
				if (LoginReturnData.uinfo.isOnline())
				{
					intent = new Intent(getActivity(), PermissionsMaintenanceActivity.class);
				}
				else
				{
					intent = new Intent(getActivity(), PermissionRallbackActivity.class);
				}
				break;
			case R.id.btn_month_restrict:// 月开票金额限制设定
				if (LoginReturnData.uinfo.isOnline())
				{
					intent = new Intent(getActivity(), MonthLimitMoneyActivity.class);
				}
				else
				{
					intent = new Intent(getActivity(), MonthLimitMoneyRallbackActivity.class);
				}
				break;
			case R.id.btn_system_setting:// 更多设置
				intent = new Intent(getActivity(), SystemSettingActivity.class);
				break;
			case R.id.btn_inventory:// 库存信息
				intent = new Intent(getActivity(), InventoryActivity.class);
				break;
			case R.id.btn_setting_offline:// 离线开票
				intent = new Intent(getActivity(), OffLinePrescribeActivity.class);
				break;
			case R.id.btn_setting_update:// 版本检测
				// The version check runs asynchronously; this branch starts no intent.
				CheckUpdateTask checkUpdateTask = new CheckUpdateTask(this, (byte) 0);
				checkUpdateTask.execute(new String[] { "http://update.example/pad/cqntax/CQ_invoceOpen/version.xml" });
				break;
			case R.id.btn_setting_about:// 关于系统
				intent = new Intent(getActivity(), SystemHelpActivity.class);
				// The flag extra selects what SystemHelpActivity shows: "2" for about, "1" for
				// help.
				intent.putExtra("flag", "2");
				break;
			case R.id.btn_setting_help:// 帮助
				intent = new Intent(getActivity(), SystemHelpActivity.class);
				intent.putExtra("flag", "1");
				break;
			case R.id.btn_setting_cache:// 清除缓存
				// Cache clearing is delegated to the listener rather than done in this fragment.
				bluetoothListener.wipeCache();
				break;
			case R.id.btn_exit:// 退出
				// Exit is confirmed through a dialog whose positive and negative handlers both
				// receive this fragment.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(getString(R.string.sure_exit)).setTitle(getString(R.string.quit)).setPositiveButton(getString(R.string.quit), new ClearCacheClickListener(this)).setNegativeButton(getString(R.string.cancel_quit), new CancelClickListener(this));
				builder.show();
				break;
		}
		if (intent != null)
		{
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Each button is looked up and bound to this fragment's onClick; the system-setting and
		// offline buttons are bound without keeping a field.
		rootView = (View) inflater.inflate(R.layout.main_set, container, false);
		changePasswordButton = (Button) rootView.findViewById(R.id.btn_change_password);
		bluetoothButton = (Button) rootView.findViewById(R.id.btn_setting_bluetooth);
		personnelButton = (Button) rootView.findViewById(R.id.btn_setting_personnel);
		numberButton = (Button) rootView.findViewById(R.id.btn_setting_number);
		competenceButton = (Button) rootView.findViewById(R.id.btn_setting_competence);
		updateButton = (Button) rootView.findViewById(R.id.btn_setting_update);
		inventoryButton = (Button) rootView.findViewById(R.id.btn_inventory);
		exitButton = (Button) rootView.findViewById(R.id.btn_exit);
		aboutButton = (Button) rootView.findViewById(R.id.btn_setting_about);
		cacheButton = (Button) rootView.findViewById(R.id.btn_setting_cache);
		helpButton = (Button) rootView.findViewById(R.id.btn_setting_help);
		monthRestrictButton = (Button) rootView.findViewById(R.id.btn_month_restrict);
		bluetoothConnectButton = (Button) rootView.findViewById(R.id.btn_setting_bluetooth_connect);

		changePasswordButton.setOnClickListener(this);
		bluetoothButton.setOnClickListener(this);
		personnelButton.setOnClickListener(this);
		numberButton.setOnClickListener(this);
		competenceButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		cacheButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		monthRestrictButton.setOnClickListener(this);
		inventoryButton.setOnClickListener(this);
		rootView.findViewById(R.id.btn_system_setting).setOnClickListener(this);
		rootView.findViewById(R.id.btn_setting_offline).setOnClickListener(this);
		bluetoothConnectButton.setOnClickListener(this);
		// Preferences and the editor must exist before onResume, because updateBluetoothState
		// writes through prefsEditor.
		prefs = getActivity().getSharedPreferences("user_config", Context.MODE_PRIVATE);

		prefsEditor = prefs.edit();
		progressDialog = new ProgressDialog(getActivity());
		printService = new UpdatePromptDialog((BaseActivity) getActivity());

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Offline users get rollback labels and no personnel button, matching the rollback screens
		// chosen in onClick.
		if (!LoginReturnData.uinfo.isOnline())
		{
			numberButton.setText(getString(R.string.system_setting_number_rallback));
			competenceButton.setText(getString(R.string.system_setting_competence_rallback));
			personnelButton.setVisibility(View.GONE);
			monthRestrictButton.setText(getString(R.string.system_setting_month_money_rallback));
		}
		// The month-limit button is hidden in every mode, so its offline label above is not seen.
		monthRestrictButton.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		BluetoothHelper helper = BluetoothHelper.getInstance();

		// Runs on every return to this screen, so the button matches the adapter even after
		// Bluetooth was changed elsewhere or an enable request from onClick has finished.
		if (helper.isEnabled())
		{
			updateBluetoothState(false);
		}
		else
		{
			updateBluetoothState(true);
		}
	}
}
