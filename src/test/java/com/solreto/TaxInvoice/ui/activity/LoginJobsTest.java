/*
 * Robolectric tests that drive the app from its launcher through a Launcher object, which takes
 * text steps ("page", "click", "type", "clickText", "back", "start", "wait") and renders the
 * current screen as text through look(). The tests cover the first-run guide and agreement, the
 * login checks, the remembered password, learning mode's server switch, the update offer and
 * forced update, the side links and the exit prompt. Every helper works on the app field, so start
 * must run before run, sees, logIn or mainScreen. Checks read what the app stored straight from
 * its SharedPreferences and its SQLite file. The update system properties set by some tests are
 * cleared after each test.
 */
package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.service.ForceUpdateManager;
import com.solreto.TaxInvoice.ui.main.MainActivity;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.cqgs.TaxInvoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The welcome guide and the login screen, driven from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Swipes the pager to index 3, the last of the four pages the first test counts, then taps the
	 * begin button and the read button to reach the login screen.
	 */
	static final String[] GUIDE = {"page guidePages 3", "click beginBtn", "clickText 我已阅读"};
	/**
	 * The three field values that the tests below log in with successfully; the wrong-password
	 * test swaps in 999999.
	 */
	static final String[] FILL = {"type tel_number 13800000000", "type et_username 500100123001", "type et_password 111111"};

	private Launcher app;

	@After
	public void clearUpdateSite() {
		// Without these clears, a later test in the same JVM would still see the newer or forced
		// version and get an update dialog on start.
		System.clearProperty("update.versionCode");
		System.clearProperty("update.force");
	}

	/** Starts the app from its launcher, runs the steps and returns what the user sees. */
	private String start(String... steps) throws Exception {
		app = new Launcher();
		app.start();
		return run(steps);
	}

	/** Runs the steps and returns what the user sees after the last one. */
	private String run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
		// Only the screen after the last step is returned, so a toast or dialog that a later step
		// dismisses is not seen.
		return app.look();
	}

	/** Runs the steps and checks the user then sees the text. */
	private void sees(String text, String... steps) throws Exception {
		String seen = run(steps);
		// The full screen text is the failure message, so a failed check shows what was actually
		// on screen.
		assertTrue(seen, seen.contains(text));
	}

	private static SharedPreferences prefs(String name) {
		// Reads the named preference file through the Robolectric application, so the test sees
		// what the app itself wrote.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static long rows(String table) {
		File db = RuntimeEnvironment.getApplication().getDatabasePath("tax_solreto.db");
		// The file is opened read-only so that counting rows cannot change it, and it is closed in
		// finally even when the count throws.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(d, table);
		} finally {
			d.close();
		}
	}

	/** Logs in with FILL and checks the main screen opened. */
	private void logIn(String... before) throws Exception {
		run(before);
		run(FILL);
		run("click btn_login");
		mainScreen();
	}

	/** Without a saved printer the main screen opens the printer list over itself; Back returns to it. */
	private void mainScreen() throws Exception {
		// At most one Back is pressed; if the printer list is not on top, the assert runs at once.
		if (!(app.current() instanceof MainActivity)) {
			run("back");
		}
		assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
	}

	@Test
	public void firstRunGuideAndAgreementThenSecondStartGoesStraightToLogin() throws Exception {
		start();
		// Four pages, so "page guidePages 3" in GUIDE lands on the last one.
		assertEquals(4, ((ViewPager) app.current().findViewById(R.id.guidePages)).getAdapter().getCount());
		run("page guidePages 3", "click beginBtn", "clickText 查看协议");
		assertTrue(app.current() instanceof ServiceAgreementActivity);
		// The agreement screen's back button returns to the welcome screen, which still offers the
		// read button.
		assertTrue(run("click btn_back").contains("我已阅读"));
		assertTrue(app.current() instanceof WelcomeActivity);
		run("clickText 我已阅读");
		assertTrue(app.current() instanceof LoginActivity);
		// Accepting the agreement sets STATE in INSTALL, and the relaunch below is expected to
		// skip the guide.
		assertTrue(prefs("INSTALL").getBoolean("STATE", false));

		// Back on login asks first, and only confirming leaves, so no activity is current
		// afterwards.
		run("back", "clickText 确定");
		assertNull(app.current());
		Context c = RuntimeEnvironment.getApplication();
		// Relaunches through the package's launcher intent, the same way the home screen starts
		// the app.
		app.launch(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
		assertTrue(app.current() instanceof LoginActivity);
	}

	// the code's own checks, then the server's message for a wrong password
	@Test
	public void loginChecksAndWrongPassword() throws Exception {
		start(GUIDE);
		// Each tap with one more field filled shows the next missing-field toast, so the checks
		// follow the field order: phone, account, password.
		sees("toast: 请输入手机号码", "click btn_login");
		sees("toast: 请输入登记序号或纳税人编码", "type tel_number 13800000000", "click btn_login");
		sees("toast: 请输入密码", "type et_username 500100123001", "click btn_login");
		// A 10-digit number and an 11-digit number that starts with 2 both fail the phone-number
		// check before any request is sent.
		for (String phone : new String[] {"1380000000", "23800000000"}) {
			sees("toast: 请输入有效的手机号码", "type tel_number " + phone, "type et_password 111111", "click btn_login");
		}
		// With every field valid, the wrong password is refused by the server and its message is
		// shown as a toast.
		sees("toast: 用户名或密码错误", "type tel_number 13800000000", "type et_password 999999", "click btn_login");
		assertTrue(app.current() instanceof LoginActivity);
	}

	// a right login syncs and stores the user's data; remember-password keeps or clears it
	@Test
	public void rightLoginStoresDataAndRememberPasswordKeepsOrClearsIt() throws Exception {
		start(GUIDE);
		// Ticking the box before the fields are filled makes this login save the password.
		logIn("click chb_rememberPwd");
		assertEquals("500100123001", LoginReturnData.uinfo.getAccount());
		assertTrue(LoginReturnData.uinfolist_kpyqx.length > 0 && LoginReturnData.uinfolist_kpyhd.length > 0);
		assertEquals(1, rows("WLFP_LOGIN"));
		// Each of these tables must have been filled by the login sync.
		for (String t : new String[] {"WLFP_KPYQX", "WLFP_PMXX", "WLFP_FPDMLB", "WLFP_KPYHD", "WLFP_HCQX"}) {
			assertTrue(t, rows(t) > 0);
		}
		assertEquals("111111", prefs("user_config").getString("userPwd", null));

		// the next login screen is filled from prefs; unticking "remember" clears the password
		assertTrue(run("start LoginActivity").contains("et_password: [111111]\n  chb_rememberPwd: 记住密码 (on)"));
		// The box is ticked now, so this click unticks it, and the login clears the saved
		// password.
		logIn("click chb_rememberPwd");
		assertNull(prefs("user_config").getString("userPwd", null));
		assertTrue(run("start LoginActivity").contains("et_password: []"));
	}

	@Test
	public void learningModeSwitchesServerAndLoginConfirms() throws Exception {
		start(GUIDE);
		// Opening settings and tapping learning mode shows the test-server prompt and already
		// switches the host and port.
		assertTrue(run("click tv_setting", "click tv_learning").contains(app.current().getString(R.string.test_server_prompt)));
		assertEquals("tax-test.example:5700", AppConfig.serverHost + ":" + AppConfig.serverPort);
		// Confirming the prompt and tapping again switches back to the production server with
		// debug mode off.
		run("clickText 确定", "click tv_learning");
		assertEquals("tax-server.example:5000", AppConfig.serverHost + ":" + AppConfig.serverPort);
		assertFalse(AppConfig.isDebugMode);

		// Kept so the test can check that the same instance stays on top while the login prompt is
		// open.
		LoginActivity login = (LoginActivity) app.current();
		run("click tv_learning", "clickText 确定");
		run(FILL);
		// In learning mode the login tap shows a confirmation instead of opening the main screen,
		// and the same activity stays current until it is confirmed.
		sees(login.getString(R.string.test_login), "click btn_login");
		assertTrue(app.current() == login);
		run("clickText 确定");
		mainScreen();
		// After the confirmed login, the session's version and sequence carry the test host and
		// port.
		assertEquals("tax-test.example:5700", login.jstSession.getVersion() + ":" + login.jstSession.getSequence());
	}

	// a newer version offers the update, which downloads through ForceUpdateManager/ApkDownloader
	@Test
	public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
		// Version 2 is reported as newer; the next test uses 1 for the same-version case.
		System.setProperty("update.versionCode", "2");
		// the code keeps the directory from class load; Robolectric's storage dir is new each test
		ForceUpdateManager.updateDir = Environment.getExternalStorageDirectory() + "/goTaxInvoce/";
		String seen = start(GUIDE);
		assertTrue(seen, seen.contains("版本更新") && seen.contains("立即更新") && seen.contains("取消"));
		run("clickText 立即更新");
		// Polls in 100 ms waits, up to 100 times (about 10 s), until the app sends an intent
		// outside itself, here the install request.
		for (int i = 0; i < 100 && app.outside.isEmpty(); i++) {
			run("wait 100");
		}
		TextView title = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_download_title);
		assertEquals("国税网票已下载100%", title.getText().toString());
		assertEquals(100, ((ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress)).getProgress());
		File apk = new File(ForceUpdateManager.updateDir + "updateRelease.apk");
		// The downloaded file must have the same length as target/resources.ap_.
		assertEquals(new File("target/resources.ap_").length(), apk.length());
		Intent install = app.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertNull(app.current());
	}

	// a forced update can only be taken or the app left; the same version shows nothing
	@Test
	public void forcedUpdateLeavesOnRefusalAndSameVersionShowsNothing() throws Exception {
		System.setProperty("update.versionCode", "2");
		System.setProperty("update.force", "true");
		// With force set, the offer shows an exit button instead of cancel, and choosing it leaves
		// the app.
		assertTrue(start(GUIDE).contains("退出系统"));
		run("clickText 退出系统");
		assertNull(app.current());

		System.setProperty("update.versionCode", "1");
		// The same version reopened shows no update dialog and stays on login.
		String seen = run("start LoginActivity");
		assertFalse(seen, seen.contains("版本更新"));
		assertTrue(app.current() instanceof LoginActivity);
	}

	@Test
	public void sideLinksOpenTheirScreensAndTipShowsOnFirstRun() throws Exception {
		String seen = start(GUIDE);
		View setting = app.current().findViewById(R.id.linearlayout_setting);
		assertTrue(seen, seen.contains("首次使用请点击此处激活"));
		// The first-run tip goes away once its dismiss button is tapped.
		assertFalse(run("clickText 我知道了").contains("首次使用请点击此处激活"));
		assertEquals(View.VISIBLE, setting.getVisibility());
		// Each tap on tv_setting flips the settings panel between visible and invisible.
		run("click tv_setting");
		assertEquals(View.INVISIBLE, setting.getVisibility());
		run("click tv_setting");
		assertEquals(View.VISIBLE, setting.getVisibility());

		// Each pair is a link id and the activity class it must open; Back must return to login
		// before the next link is tried.
		String[][] links = {{"tv_opinion", "FeedbackActivity"}, {"tv_user_help", "SystemHelpActivity"},
				{"tv_activation", "IdentityCertification"}, {"chb_password_settings", "UpdatepwdActivity"}};
		for (String[] link : links) {
			run("click " + link[0]);
			Activity shown = app.current();
			assertEquals(link[1], shown.getClass().getSimpleName());
			if (link[0].equals("tv_user_help")) {
				// Only the help link is checked for the flag extra "1".
				assertEquals("1", shown.getIntent().getStringExtra("flag"));
			}
			run("back");
			assertTrue(app.current() instanceof LoginActivity);
		}
		run("click tv_service_hotline");
		// The hotline opens the dialer with a tel: URI rather than an activity of the app.
		assertEquals(Intent.ACTION_DIAL, app.outside.get(0).getAction());
		assertEquals("tel:00000000-0", app.outside.get(0).getDataString());

		// with a phone number stored the tip is not shown
		prefs("user_config").edit().putString("vpdn_number", "13800000000").commit();
		// Once vpdn_number is stored, reopening login no longer shows the tip.
		assertFalse(run("start LoginActivity").contains("首次使用请点击此处激活"));
	}

	@Test
	public void backOnLoginAsksAndOnlySureLeaves() throws Exception {
		start(GUIDE);
		Activity login = app.current();
		// Back on login shows the sure_exit text.
		assertTrue(run("back").contains(login.getString(R.string.sure_exit)));
		run("clickText 取消");
		// Cancelling leaves the same instance on top and not finishing.
		assertTrue(app.current() == login && !login.isFinishing());
		run("back", "clickText 确定");
		// Either state counts, depending on how far Robolectric has taken the activity's
		// lifecycle.
		assertTrue(login.isFinishing() || login.isDestroyed());
		assertNull(app.current());
	}
}
