/*
 * Presents the settings menu, binding every button to its own listener class and choosing which
 * management buttons appear from two login flags. onCreate first hides all role-dependent buttons,
 * then shows a subset based on LoginReturnData.uinfo.isOnline() and isEnabled(). A badge shows how
 * many stored messages the current account has, and it is refreshed on creation and on every
 * restart. checkVersion fetches version information and signals handler when some arrives.
 * containsCode is a static lookup over ProductInfo codes.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.service.UpdatePromptDialog;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.android.update.UpdateChecker;
import com.solreto.android.update.VersionInfo;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

public class SystemSettingActivity extends BaseActivity
{

	public static int initialValue = 1;

	/**
	 * Obtained from getUserPrefs in onCreate.
	 */
	private SharedPreferences preferences;
	private Button backButton;
	private Button messageButton;
	private Button exitButton;
	private Button vpdnButton;
	private Button passwordButton;
	private Button bluetoothButton;
	private Button personnelButton;
	private Button numberButton;
	private Button competenceButton;
	private Button exchangeUnitsButton;
	private Button checkNewButton;
	private Button aboutButton;
	private Button helpButton;
	private Button applyRefundButton;
	private Button invoiceRefundButton;
	private Button invoiceRedButton;
	private Button monthMoneyAllocationButton;
	private Button allocationRefundButton;
	private Button numberRallbackButton;
	private Button competenceRallbackButton;
	private Button monthMoneyRallbackButton;

	private Button clearCacheButton;

	/**
	 * Holds the app version name, which is set last in onCreate.
	 */
	private String menuKey;

	TextView messageCountView;
	VersionInfo versionInfo;
	ProgressDialog progressDialog;

	/**
	 * Kept so that onDestroy can remove this activity from the application's list it joined in
	 * onCreate.
	 */
	protected MyApplication app9;

	final String tag = getClass().getSimpleName();

	/**
	 * Receives the message that checkVersion sends once version information arrives.
	 */
	Handler handler = new SystemSettingUpdateHandler(this);

	UpdatePromptDialog messageService;

	// Whether any of the items carries the given code
	static boolean containsCode(ProductInfo[] items, String code)
	{
		boolean found = false;
		// A linear scan that stops at the first match: for specs "A" and "B" with code "B", it
		// returns true at index 1. An empty array returns false, and a null spec throws.
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].getSpec().equals(code))
			{
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * The badge shows the number of rows returned by queryMessages for the current user. It is hidden
	 * when the cursor is null or empty.
	 */
	private void updateMessageCount()
	{
		Cursor cursor = dbHandler.queryMessages(LoginReturnData
				.getUinfo().getAccount());
		// A null cursor and an empty one are treated alike, and both hide the badge.
		if (cursor == null || cursor.getCount() == 0)
		{
			messageCountView.setVisibility(View.GONE);
		}
		else
		{
			messageCountView.setVisibility(View.VISIBLE);
			messageCountView.setText(cursor.getCount() + "");
		}
		// The cursor is closed in both branches; the null check is needed because the hide branch
		// can be reached with a null cursor.
		if (cursor != null)
		{
			cursor.close();
		}
	}

	/**
	 * The fetch runs on the calling thread, and only a non-null result sends the handler message.
	 * If the fetch returns null, nothing is sent and any progress dialog stays open.
	 */
	public final void checkVersion()
	{
		try
		{
			 versionInfo = UpdateChecker
					.fetchVersionInfo("http://updates.example/pad/invoice/version.xml");
			if (versionInfo != null)
			{
				sendHandlerMessage(handler, 0, 1,
						"");
				Log.i("YGZ_PHONE", "获取的信息=====" + versionInfo.toString());
			}
		}
		catch (Exception e)
		{

			// On failure, any progress dialog that was shown is closed before the toast appears
			// and the stack trace is printed.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			Toast.makeText(this, "获取版本信息失败", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView, because the platform requires window features to be
		// requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_layout);

		try
		{
			preferences = getUserPrefs();
			app9 = super.getMyApplication();
			app9.addActivity(this);
			
			messageService = new UpdatePromptDialog(SystemSettingActivity.this);
			// 获取布局中的控件
			backButton = (Button) findViewById(R.id.btn_title_left);// 返回
			messageButton = (Button) findViewById(R.id.btn_title_right);// 消息
			exitButton = (Button) findViewById(R.id.btn_system_setting_exit);// 退出
			messageCountView = (TextView) findViewById(R.id.tv_title_msg_count);
			// Made visible here; updateMessageCount at the end of onCreate hides it again when
			// there are no messages.
			messageCountView.setVisibility(View.VISIBLE);

			TextView titleView = (TextView) findViewById(R.id.tv_common_titlebar_title);// 标题栏名称
			messageButton.setText(getString(R.string.message));
			titleView.setText(getString(R.string.system_setting_title));

			vpdnButton = (Button) findViewById(R.id.btn_system_setting_vpdn);// vpdn设置
			passwordButton = (Button) findViewById(R.id.btn_system_setting_password);// 密码修改
			bluetoothButton = (Button) findViewById(R.id.btn_system_setting_bluetooth);// 蓝牙设置
			personnelButton = (Button) findViewById(R.id.btn_system_setting_personnel);// 人员维护
			competenceButton = (Button) findViewById(R.id.btn_system_setting_competence);// 权限维护
			exchangeUnitsButton = (Button) findViewById(R.id.btn_system_setting_exchange_units);// 换组织
			checkNewButton = (Button) findViewById(R.id.btn_system_setting_check_new);// 检查新版本
			aboutButton = (Button) findViewById(R.id.btn_system_setting_about);// 关于
			helpButton = (Button) findViewById(R.id.btn_system_setting_help);// 系统帮助
			clearCacheButton = (Button) findViewById(R.id.btn_system_setting_clear_cache);// 清除缓存
			numberButton = (Button) findViewById(R.id.btn_system_setting_number);// 号段分配
			applyRefundButton = (Button) findViewById(R.id.btn_system_setting_shenqingchaodinge);// 超定额开票申请
			invoiceRedButton = (Button) findViewById(R.id.btn_system_setting_invoiceRed);
			allocationRefundButton = (Button) findViewById(R.id.btn_system_setting_chaodingebushuifenpei);
			monthMoneyAllocationButton = (Button) findViewById(R.id.btn_system_setting_month_money_allocation);
			numberRallbackButton = (Button) findViewById(R.id.btn_system_setting_number_rallback);
			competenceRallbackButton = (Button) findViewById(R.id.btn_system_setting_competence_rallback);
			monthMoneyRallbackButton = (Button) findViewById(R.id.btn_system_setting_month_money_rallback);
			invoiceRefundButton = (Button) findViewById(R.id.btn_system_setting_chaodingebushuihuitui);
			backButton.setOnClickListener(new CloseActivityListener(
					SystemSettingActivity.this));

			// vpdn设置
			vpdnButton.setOnClickListener(new OpenNetSettingListener(
					SystemSettingActivity.this));
			// 打开蓝牙设置
			bluetoothButton
					.setOnClickListener(new OpenBluetoothSettingListener(
							SystemSettingActivity.this));
			// 清除缓存
			clearCacheButton.setOnClickListener(new ClearCacheClickListener(
					SystemSettingActivity.this));
			// 打开消息对话框
			messageButton.setOnClickListener(new SystemSettingMessageListener(
					SystemSettingActivity.this));
			// 退出
			exitButton.setOnClickListener(new ShowQuitDialogListener(
					SystemSettingActivity.this));
			// 修改密码
			passwordButton.setOnClickListener(new PasswordModifyClickListener(
					SystemSettingActivity.this));
			// 人员维护处理
			personnelButton
					.setOnClickListener(new MaintenancePersonnelClickListener(
							SystemSettingActivity.this));
			// 号段分配
			numberButton
					.setOnClickListener(new NumberPassageAllocationClickListener(
							SystemSettingActivity.this));
			// 权限分配
			competenceButton
					.setOnClickListener(new OpenMaintenanceListener(SystemSettingActivity.this));
			// 权限限额分配
			monthMoneyAllocationButton
					.setOnClickListener(new OpenMonthLimitListener(
							SystemSettingActivity.this));
			// 号段回退
			numberRallbackButton
					.setOnClickListener(new OpenNumberFallbackListener(
							SystemSettingActivity.this));
			// 权限回退
			competenceRallbackButton
					.setOnClickListener(new OpenRallbackListener(
							SystemSettingActivity.this));
			// 权限限额回退
			monthMoneyRallbackButton
					.setOnClickListener(new OpenMonthLimitRallbackListener(
							SystemSettingActivity.this));
			// 打开换组织
			exchangeUnitsButton
					.setOnClickListener(new OpenExchangeUnitsListener(
							SystemSettingActivity.this));
			// 打开“关于”
			aboutButton.setOnClickListener(new OpenSystemHelpListener(
					SystemSettingActivity.this));
			// 打开“系统帮助”
			helpButton.setOnClickListener(new OpenSystemHelpFlag1Listener(
					SystemSettingActivity.this));
			// 打开“检查更新”
			checkNewButton.setOnClickListener(new CheckUpdateListener(
					SystemSettingActivity.this));
			// 超定额开票申请
			applyRefundButton
					.setOnClickListener(new OpenOverrateFillListener(
							SystemSettingActivity.this));
			// Wired like the other buttons, but like invoiceRefundButton it stays hidden in every
			// login state handled below.
			allocationRefundButton
					.setOnClickListener(new OpenOverrateDistributionListener(
							SystemSettingActivity.this));
			
			invoiceRedButton.setOnClickListener(new InvoiceTypeClickListener(
					SystemSettingActivity.this));

			invoiceRefundButton.setOnClickListener(new OpenOverrateBackSpaceListener(
					SystemSettingActivity.this));

			// 隐藏按钮
			personnelButton.setVisibility(View.GONE);
			numberButton.setVisibility(View.GONE);
			competenceButton.setVisibility(View.GONE);
			monthMoneyAllocationButton.setVisibility(View.GONE);
			applyRefundButton.setVisibility(View.GONE);
			allocationRefundButton.setVisibility(View.GONE);
			numberRallbackButton.setVisibility(View.GONE);
			competenceRallbackButton.setVisibility(View.GONE);
			monthMoneyRallbackButton.setVisibility(View.GONE);
			invoiceRefundButton.setVisibility(View.GONE);
			invoiceRedButton.setVisibility(View.GONE);

			// Online and enabled shows personnel, number, competence, month-money allocation and
			// apply-refund. Online and not enabled shows the first three plus invoice red. Offline
			// and enabled shows the three rollback buttons. Offline and not enabled shows number
			// and competence rollback plus invoice red.
			if (LoginReturnData.uinfo.isOnline())
			{
				personnelButton.setVisibility(View.VISIBLE);
				numberButton.setVisibility(View.VISIBLE);
				competenceButton.setVisibility(View.VISIBLE);
				if (LoginReturnData.uinfo.isEnabled())
				{
					monthMoneyAllocationButton.setVisibility(View.VISIBLE);
					applyRefundButton.setVisibility(View.VISIBLE);
				}else{
					invoiceRedButton.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				numberRallbackButton.setVisibility(View.VISIBLE);
				competenceRallbackButton.setVisibility(View.VISIBLE);
				if (LoginReturnData.uinfo.isEnabled())
				{
					monthMoneyRallbackButton.setVisibility(View.VISIBLE);
				}else{
					invoiceRedButton.setVisibility(View.VISIBLE);
				}
			}
			// 更新消息
			updateMessageCount();
			menuKey = getAppVersionName();
		}
		catch (Exception ex)
		{
			// A failure anywhere above stops setup at that point and shows an error dialog; any
			// buttons after the failing line stay unwired.
			Log.e(tag, ex.getMessage(), ex);
			TaxDialogUtil.showExceptionDialog(SystemSettingActivity.this, "系统设置界面初始化出错");
		}

	}

	@Override
	protected void onDestroy()
	{
		// The platform teardown runs first, then removal from the application's activity list,
		// which is the reverse of the order in the other screens.
		super.onDestroy();
		app9.removeActivity(this);
	}

	@Override
	protected void onRestart()
	{
		// Refreshes the badge each time the screen comes back, so the count reflects messages
		// added or removed while it was stopped.
		updateMessageCount();
		super.onRestart();
	}

}
