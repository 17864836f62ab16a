package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.service.AutoUpdateVersionService;
import com.solreto.TaxInvoice.service.MessageService;
import com.solreto.TaxInvoice.ui.main.MainActivity;
import com.solreto.cqgs.TaxInvoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Messages, help and agreement, feedback, update check, clear cache, VPDN settings. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

	private Launcher app;

	@After
	public void clearUpdateSite() {
		System.clearProperty("update.versionCode");
	}

	private String run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
		return app.look();
	}

	private void sees(String text, String... steps) throws Exception {
		String seen = run(steps);
		assertTrue(text + " in\n" + seen, seen.contains(text));
	}

	/** From the first start to the main screen as operator 张三 (no printer saved: Back leaves the device list). */
	private void logIn() throws Exception {
		app = new Launcher();
		app.start();
		run("page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username 500100123001", "type et_password 111111", "click btn_login", "back");
		assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_config", Context.MODE_PRIVATE);
	}

	private static int rows(String table) {
		return new TAXDatabaseHandler(RuntimeEnvironment.getApplication()).queryRows(table, null, null, null, null).getCount();
	}

	private boolean running(Class<?> service) {
		for (Object s : app.services()) {
			if (s.getClass() == service) {
				return true;
			}
		}
		return false;
	}

	private void waitFor(String text) throws Exception {
		for (int i = 0; i < 50 && !app.look().contains(text); i++) {
			run("wait 100");
		}
	}

	// the list refreshes from the server once per message, reading one marks it and the badge drops
	@Test
	public void messageCentreRefreshReadAndBadge() throws Exception {
		logIn();
		assertTrue(running(MessageService.class));
		new TAXDatabaseHandler(app.current()).clearTable("message");
		sees("暂时没有新的数据", "click title_message");
		MessageActivity list = (MessageActivity) app.current();
		list.onHeaderRefresh();
		waitFor("欢迎使用网络发票系统");
		assertFalse(app.look().contains("暂时没有新的数据"));
		list.onHeaderRefresh();
		waitFor("没有更多的数据");
		assertEquals(1, rows("message"));
		sees("欢迎使用网络发票系统，请按时申报。", "clickText 系统通知");
		assertTrue(app.current() instanceof MessageInfoActivity);
		run("back", "back");
		assertTrue(app.current() instanceof MainActivity);
		assertFalse(app.look().contains("txt_msg_count"));
	}

	// help and about from the settings tab, the agreement from the welcome guide, each a bundled page
	@Test
	public void helpAboutAndAgreementPages() throws Exception {
		app = new Launcher();
		app.start();
		run("page guidePages 3", "click beginBtn", "clickText 查看协议");
		page("protocol.htm");
		run("click btn_back", "clickText 我已阅读", "type tel_number 13800000000", "type et_username 500100123001",
				"type et_password 111111", "click btn_login", "back", "click radiobutton_set");
		sees(app.current().getString(R.string.system_help_title), "click btn_setting_help");
		page("help.html");
		sees(app.current().getString(R.string.about_software_title), "back", "click btn_setting_about");
		page("about.html");
	}

	private void page(String asset) throws Exception {
		sees("webview: file:///android_asset/" + asset + "\n");
		assertNotNull(app.current().getAssets().open(asset));
	}

	// the form's checks in order, then the confirmation that closes the screen
	@Test
	public void feedbackChecksAndConfirmation() throws Exception {
		app = new Launcher();
		app.start();
		run("page guidePages 3", "click beginBtn", "clickText 我已阅读", "click tv_opinion");
		sees("姓名不能为空！", "click btn_ok");
		run("clickText 确定");
		sees("联系方式不能为空！", "type et_feedback_name 王五", "click btn_ok");
		run("clickText 确定");
		sees("意见最少输入5个字！", "type et_feedback_tel 13800000000", "type et_feedback_msg 很好", "click btn_ok");
		run("clickText 确定", "type et_feedback_msg 界面清楚，操作方便", "click btn_ok");
		waitFor("意见已发送,感谢您宝贵的意见！");
		sees("et_feedback_name: []", "wait 10");
		run("clickText 确定");
		assertTrue(app.current() instanceof LoginActivity);
	}

	// the settings tab's check says "newest" for the same version and offers a newer one
	@Test
	public void settingsUpdateCheck() throws Exception {
		logIn();
		sees("toast: 当前已是最新版本", "click radiobutton_set", "click btn_setting_update");
		System.setProperty("update.versionCode", "2");
		sees("立即更新", "click btn_setting_update");
		// the code keeps the directory from class load; Robolectric's storage dir is new each test
		AutoUpdateVersionService.savePath = Environment.getExternalStorageDirectory() + "/goTaxInvoce/";
		run("clickText 立即更新");
		waitFor("toast: 升级文件已下载完成，可以升级系统了！");
		assertEquals(new File("target/resources.ap_").length(), new File(AutoUpdateVersionService.savePath, "autoRelease.apk").length());
	}

	// clearing the cache empties the local tables and the user's prefs
	@Test
	public void clearCacheEmptiesTablesAndPrefs() throws Exception {
		logIn();
		assertTrue(rows("message") > 0);
		sees("确定要清除缓存吗？", "click radiobutton_set", "click btn_setting_cache");
		sees("toast: 清除成功!", "clickText 确定");
		assertEquals(0, rows("message"));
		assertTrue(prefs().getAll().isEmpty());
	}

	// VPDN settings (from the full settings menu) save the picked state and carrier's values; "不使用" is stored as picked
	@Test
	public void vpdnSettingsSaveWhatIsPicked() throws Exception {
		logIn();
		run("click radiobutton_set", "click btn_system_setting", "click btn_system_setting_vpdn", "click et_vpdn_state", "clickText 不使用",
				"click btn_sure");
		assertEquals("不使用", prefs().getString("VDPN_STATE", null));
		run("click btn_system_setting_vpdn", "click et_vpdn_state", "clickText 使用", "click et_vpdn_server");
		run("clickText " + app.current().getString(R.string.liantong));
		// without the password nothing is saved and the screen stays open
		sees("toast: " + app.current().getString(R.string.msg_vpdn_no_input_complete), "type et_vpdn_username vpdnuser", "click btn_sure");
		sees("btn_sure");
		assertEquals("不使用", prefs().getString("VDPN_STATE", null));
		run("type et_vpdn_userpwd secret", "click btn_sure");
		assertEquals("使用", prefs().getString("VDPN_STATE", null));
		assertEquals(app.current().getString(R.string.liantong), prefs().getString("VPDN_SELECT", null));
		assertEquals("vpdnuser", prefs().getString("VPDN_USERNAME", null));
		assertEquals("1701", prefs().getString("VPDN_PORT", null));
	}
}
