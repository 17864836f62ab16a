/*
 * Drives the app through a Robolectric Launcher that takes text steps such as "click id" or "type
 * id text", then checks the top screen, the rendered text from look() and the running services.
 * login walks from the first start through the guide pages, the agreement and the login form to
 * MainActivity, and can leave the device list with Back on the way. The helpers screen, opens, has
 * and running are shared checks. After each test Bluetooth is switched off and the PrintManager
 * closed. The tests cover the tabs, the home entries, the manage and power tabs for an operator
 * and an admin, the settings buttons with log out and exit, and the clock, Wi-Fi notice and crash
 * handling.
 */
package com.solreto.TaxInvoice.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.service.UpdateSystemTimeService;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** The main screen, its four tabs, log out / exit, clock, crash and network notices. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	/** From the first start to the main screen; without a saved printer the device list opens first, back leaves it. */
	static Launcher login(String user, String password, boolean deviceList) throws Exception {
		Launcher app = new Launcher();
		app.start();
		// The steps run in this order: three guide pages, the begin button, the agreement text, a
		// phone number, the two credentials, then the login button.
		for (String s : new String[] {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username " + user, "type et_password " + password, "click btn_login"}) {
			app.step(s);
		}
		// Login goes to DeviceListActivity unless a printer address is already stored, and Back is
		// needed from there; shellTabsBadgeAndStartMessage stores deviceAddress first and so
		// passes false.
		if (deviceList) {
			assertEquals("DeviceListActivity", screen(app));
			app.step("back");
		}
		assertEquals("MainActivity", screen(app));
		return app;
	}

	/**
	 * Gives the simple class name of the top activity, or null once none is left, which is how the
	 * exit test checks that the app closed.
	 */
	static String screen(Launcher app) {
		return app.current() == null ? null : app.current().getClass().getSimpleName();
	}

	/** Taps the view and checks which screen opens; Back returns to the main screen. */
	static void opens(Launcher app, String id, String screen) throws Exception {
		app.step("click " + id);
		// The id is also the assertion message, so a failure inside a loop names the entry that
		// broke.
		assertEquals(id, screen, screen(app));
		// The opened activity is finished directly rather than with a back step, and settle() runs
		// the lifecycle work that follows before MainActivity is expected on top again.
		app.current().finish();
		app.settle();
		assertEquals(id, "MainActivity", screen(app));
	}

	static void has(Launcher app, String... texts) {
		// look() is read once and each text must be a substring of it; the failure message carries
		// the whole rendered text. In these tests "id: text" checks a view's shown text and
		// "toast: text" a toast.
		String look = app.look();
		for (String t : texts) {
			assertTrue(t + " in\n" + look, look.contains(t));
		}
	}

	/**
	 * Runs after every test: the Bluetooth adapter and the printer manager are singletons, so they
	 * are reset here and no later test starts with Bluetooth on or a printer connection open.
	 */
	@After
	public void bluetoothOff() {
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(false);
		PrintManager.getInstance((Handler) null).close();
	}

	@Test
	public void shellTabsBadgeAndStartMessage() throws Exception {
		// Bluetooth on with a saved printer: the main screen connects and stays on top while the start message arrives
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(true);
		// With Bluetooth on and a printer address in user_config, login goes straight to
		// MainActivity, so deviceList is false below.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit()
				.putString("deviceAddress", "00:11:22:33:44:55").commit();
		Launcher app = login("500100123001", "111111", false);
		// The start message arrives in a dialog over the main screen, and the next step presses
		// its confirm button to close it.
		has(app, "消息通知", "欢迎使用网络发票系统，请按时申报。");
		app.step("clickText 确定");
		String[][] tabs = {{"radiobutton_manage", "发票管理"}, {"radiobutton_power", "权限信息"}, {"radiobutton_set", "系统设置"},
				{"radiobutton_homepage", "主页"}};
		// Each radio button changes the title, and the homepage tab comes last so the screen ends
		// on the home tab.
		for (String[] tab : tabs) {
			app.step("click " + tab[0]);
			has(app, "tv_title: " + tab[1]);
		}
		// the badge counts the unread message when the main screen comes back
		app.step("click title_message");
		assertEquals("MessageActivity", screen(app));
		app.step("back");
		has(app, "txt_msg_count: 1");
	}

	@Test
	public void homeSummaryAndEntries() throws Exception {
		// This operator shows the user type in brackets on the home summary, and that type is why
		// tapping tv_rush_red below only raises a refusal toast and opens no screen.
		Launcher app = login("500100123001", "111111", true);
		has(app, "tv_taxpayer: 重庆示例商贸有限公司", "tv_taxpayer_id: 500100123", "tv_invoice_clerk: 张三", "tv_user_type: (双定户)",
				"tv_ticket_type: 通用机打发票（单联卷式）");
		String[][] entries = {{"tv_invoice_write", "InvoiceIssuingActivity"}, {"tv_qrcode", "CaptureActivity"},
				{"tv_write_cancellation", "BusinessDisposeActivity"}, {"tv_null_cancellation", "BlankContinuousInvalid"},
				{"tv_record", "MoreVagueInfo"}, {"tv_maintain", "ExchangeUnitsActivity"},
				{"tv_invoice_uses_dozen", "BusinessDisposeActivity"}, {"tv_user_help", "SystemHelpActivity"},
				{"bluetooth_state", "DeviceListActivity"}};
		// Each entry is opened and closed in turn, so each one starts from MainActivity; two of
		// the ids lead to BusinessDisposeActivity.
		for (String[] e : entries) {
			opens(app, e[0], e[1]);
		}
		app.step("click tv_rush_red");
		has(app, "toast: 双定户不能进行冲红");
		// the system turns Bluetooth on for the enable request and the device list opens (the settings tab not yet shown)
		opens(app, "tv_bluetooth_connect", "DeviceListActivity");
		// The shadowed system granted the enable request, and bluetoothOff turns the adapter off
		// again after the test.
		assertTrue(BluetoothHelper.getInstance().getAdapter().isEnabled());
	}

	@Test
	public void manageTabListsAndInvoiceTap() throws Exception {
		Launcher app = new Launcher();
		app.start();
		// an invoice issued earlier on this device, unknown to the server
		ContentValues v = new ContentValues();
		v.put("tk_daima", "150001620001");
		v.put("tk_haoma", "00002001");
		v.put("tk_dengji_xuhao", "500100123");
		v.put("tk_login_zhanghao", "500100123001");
		v.put("tk_total_money", "25.00");
		v.put("tk_time", "2024-01-03 10:00:00");
		v.put("tk_state", "0");
		// The row goes into the fapiaotiankai table before login and carries the same account and
		// registration number as the operator who logs in next.
		new TAXDatabaseHandler(RuntimeEnvironment.getApplication()).insertRow(v, "fapiaotiankai");
		app = login("500100123001", "111111", true);
		app.step("click radiobutton_manage");
		// The list shows the local invoice next to the server's segment numbers and the quota
		// fields; an operator has no allocation button, while the admin in
		// adminManagePowerAndSettings does.
		has(app, "150001620001", "00002001", "00002500", "tv_month_quota: 1000.00", "tv_read_quota: 10000.00");
		assertFalse(app.look().contains("btn_allocation"));
		// Tapping the local row looks it up on the server, which does not know it, so a toast
		// appears and MainActivity stays on top.
		app.step("item listView 0");
		has(app, "toast: 未查询到该发票信息");
		assertEquals("MainActivity", screen(app));
	}

	@Test
	public void powerTabOwnQuotaAndSegments() throws Exception {
		Launcher app = login("500100123001", "111111", true);
		app.step("click radiobutton_power");
		// An ordinary operator's power tab shows its own account, kind and quota, and the segment
		// code from the server's data.
		has(app, "tv_operator: 张三", "tv_account: 500100123001", "tv_kind: 卷式", "tv_quota: 10000.00", "150001620001");
	}

	@Test
	public void adminManagePowerAndSettings() throws Exception {
		// This admin account gets the allocation screen from the manage tab, an operator chooser
		// on the power tab and the maintenance screens under settings.
		Launcher app = login("5001001230", "123456", true);
		app.step("click radiobutton_manage");
		opens(app, "btn_allocation", "NumberPassageAllocationActivity");
		app.step("click radiobutton_power");
		has(app, "tv_operator: 管理员");
		// Tapping the operator field opens a chooser, and picking the second operator changes the
		// account and kind shown.
		app.step("click tv_operator");
		app.step("clickText 李四");
		has(app, "tv_account: 500100123002", "tv_kind: 平推");
		app.step("click radiobutton_set");
		opens(app, "btn_setting_personnel", "MaintenancePersonnelActivity");
		opens(app, "btn_setting_number", "NumberPassageAllocationActivity");
		opens(app, "btn_setting_competence", "PermissionsMaintenanceActivity");
	}

	@Test
	public void settingsButtonsLogoutAndExit() throws Exception {
		Launcher app = login("500100123001", "111111", true);
		app.step("click radiobutton_set");
		// For an operator the number and competence buttons open the fallback screens, not the
		// admin's allocation and maintenance screens; about and help open the same screen, and
		// both Bluetooth buttons open the device list.
		String[][] buttons = {{"btn_change_password", "LoginPasswordModifyActivity"}, {"btn_setting_number", "NumberFallbackActivity"},
				{"btn_setting_competence", "PermissionRallbackActivity"}, {"btn_inventory", "InventoryActivity"},
				{"btn_setting_about", "SystemHelpActivity"}, {"btn_setting_help", "SystemHelpActivity"},
				{"btn_setting_bluetooth_connect", "DeviceListActivity"}, {"btn_setting_bluetooth", "DeviceListActivity"}};
		for (String[] b : buttons) {
			opens(app, b[0], b[1]);
		}
		// The cache button brings up a confirmation, and it is cancelled here.
		app.step("click btn_setting_cache");
		has(app, "清除缓存");
		app.step("clickText 取消");
		// log out returns to login; a new login reaches the main screen again
		app.step("click tv_cancel");
		assertEquals("LoginActivity", screen(app));
		// The second login skips the guide pages, and the final back leaves the device list that
		// follows login.
		for (String s : new String[] {"type et_username 500100123001", "type et_password 111111", "click btn_login", "back"}) {
			app.step(s);
		}
		assertEquals("MainActivity", screen(app));
		assertTrue(running(app, UpdateSystemTimeService.class));
		app.step("click radiobutton_set");
		app.step("click btn_exit");
		has(app, "确定要退出吗？");
		// The exit dialog's positive button is pressed directly, and settle() runs the finishing
		// work; after it no activity is left and the clock service has stopped.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		assertNull(screen(app));
		assertFalse(running(app, UpdateSystemTimeService.class));
	}

	/**
	 * Compares exact classes, so a subclass of the service does not count as running.
	 */
	static boolean running(Launcher app, Class<?> service) {
		for (Object s : app.services()) {
			if (s.getClass() == service) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void clockNetworkNoticeAndCrash() throws Exception {
		Launcher app = login("500100123001", "111111", true);
		assertTrue(running(app, UpdateSystemTimeService.class));
		// The login timestamp in LoginReturnData must advance by at least 2000 ms over a 2500 ms
		// sleep, which leaves room for timer steps.
		long t0 = TaxInvoiceUtil.parseDateTime(LoginReturnData.uinfo.getTimestamp()).getTime();
		Thread.sleep(2500);
		long t1 = TaxInvoiceUtil.parseDateTime(LoginReturnData.uinfo.getTimestamp()).getTime();
		assertTrue(t1 - t0 >= 2000);
		// Wi-Fi switched off: the network prompt, whose "设置" opens the system's network settings
		app.current().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra("wifi_state", 1));
		app.settle();
		has(app, "网络设置提示", "网络连接不可用,是否进行设置?");
		// on the screen in front, not on the device list closed before
		assertEquals(app.current(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
		app.step("clickText 设置");
		// app.outside records intents that leave the app, and the last one must carry the wireless
		// settings action.
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, app.outside.get(app.outside.size() - 1).getAction());
		// an uncaught exception: a notice, services stopped, the update flag cleared, then the process exits
		app.current().getSharedPreferences("user_config", 0).edit().putBoolean("isUpdate", true).commit();
		SecurityManager before = System.getSecurityManager();
		final int[] exit = {-1};
		// This SecurityManager allows every permission but turns System.exit into an exception and
		// records the status, so the exit does not end the test JVM; -1 means no exit was seen.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// The throw happens on its own thread so it reaches the uncaught-exception handling.
			// join waits for that to finish before finally restores the old manager.
			Thread t = new Thread() {
				@Override
				public void run() {
					throw new IllegalStateException("crash");
				}
			};
			t.start();
			t.join();
		} finally {
			System.setSecurityManager(before);
		}
		// settle() runs pending main-thread work before the exit status 0, the toast, the stopped
		// clock service and the removed isUpdate key are checked.
		app.settle();
		assertEquals(0, exit[0]);
		has(app, "toast: 您操作出错，系统将退出");
		assertFalse(running(app, UpdateSystemTimeService.class));
		assertFalse(app.current().getSharedPreferences("user_config", 0).contains("isUpdate"));
	}
}
