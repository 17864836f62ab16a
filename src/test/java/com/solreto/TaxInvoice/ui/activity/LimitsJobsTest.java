/*
 * Drives the app from its first start into the settings menu, then checks month-limit allocation
 * and return, over-quota calculation, application, distribution and return, the menu's buttons and
 * message badge, and the forms' refusals. Most tests read the server's figures through
 * TaxInvoiceClient before and after a run of UI steps and assert the exact difference. Steps are
 * strings handed to Launcher.step, and app.look() gives the visible text that sees searches. Some
 * tests replace LoginReturnData.uinfolist_kpyqx to control which sub-items the user holds.
 */
package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.ScreensTest;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.PartyInfo;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Month limits, over-quota application, distribution and return, and the settings menu
 * (SystemSettingActivity, reached from the settings tab's 更多设置) that leads to them. Each test leaves the
 * month limits of the seed as it found them (the stand-in server lives for the whole test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LimitsJobsTest {

	/**
	 * Operator codes; the server's limit and over-quota records carry them as their owner, which
	 * limit and balance compare against.
	 */
	static final String ADMIN = "500100123", ZHANG = "500100123001", LI = "500100123002";

	/**
	 * Set by menu, and every other instance helper uses it, so each test must call menu first.
	 */
	private Launcher app;

	/** From the first start to the settings menu. */
	private void menu(String[] login) throws Exception {
		app = new Launcher();
		app.start();
		// The login array is passed as the varargs, so each element runs as one step.
		run(login);
		run("click radiobutton_set", "click btn_system_setting");
		assertEquals("SystemSettingActivity", screen());
	}

	/**
	 * Runs the steps in order without reading the screen; callers check it afterwards with sees or
	 * screen.
	 */
	private void run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
	}

	private String screen() {
		return app.current().getClass().getSimpleName();
	}

	/**
	 * Takes one look and requires every text as a substring of it; a failure prints the whole
	 * look.
	 */
	private void sees(String... texts) {
		String look = app.look();
		for (String t : texts) {
			assertTrue(t + " in\n" + look, look.contains(t));
		}
	}

	/** Taps the button of the list row that shows the text. */
	private void rowButton(String rowText, String button) throws Exception {
		// The button name is resolved to a resource id at run time, so it is the id's entry name,
		// and it is looked up only inside the matched row, not the whole screen.
		View row = row(app.current().getWindow().getDecorView(), rowText);
		row.findViewById(app.current().getResources().getIdentifier(button, "id", app.current().getPackageName())).performClick();
		// Lets the click's effects run before the next step reads the screen.
		app.settle();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given text exactly, then a
	 * climb to the child of the nearest AdapterView, i.e. that list row. The climb expects the
	 * text to sit inside a list item; null means no view shows the text.
	 */
	private static View row(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			View p = v;
			while (!(p.getParent() instanceof AdapterView)) {
				p = (View) p.getParent();
			}
			return p;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** The server's month limit of the owner for kind/sub-item 101. */
	private static BigDecimal limit(String owner, String kind) {
		// Queries every tax item on each call and returns the first match, with the owner in
		// getName, the kind in getTaxNo, sub-item 101 in getCategoryName and the amount in
		// getAddress.
		for (SellerInfo s : TaxInvoiceClient.queryTaxItems(LoginReturnData.uinfo, new QueryResult(), LoginReturnData.uinfo.getAddress())) {
			if (s.getName().equals(owner) && s.getTaxNo().equals(kind) && s.getCategoryName().equals("101")) {
				return new BigDecimal(s.getAddress());
			}
		}
		// The two decimals matter: BigDecimal.equals compares scale, and callers assert against
		// sums such as 1000.00 + 500, which keep scale 2 (1500.00).
		return new BigDecimal("0.00");
	}

	/** The server's over-quota records. */
	private static PartyInfo[] overs() {
		return TaxInvoiceClient.queryTaxCodesByTaxpayer(LoginReturnData.uinfo, new QueryResult(), LoginReturnData.uinfo.getAddress());
	}

	/** The balance of the owner's over-quota record of the kind and sub-item (0 when it has none). */
	private static BigDecimal balance(String owner, String kind, String item) {
		// Field mapping of an over-quota record: owner in getBank, kind in getTypeCode, sub-item
		// in getCategoryName, balance in getRemark; the first match wins.
		for (PartyInfo p : overs()) {
			if (p.getBank().equals(owner) && p.getTypeCode().equals(kind) && p.getCategoryName().equals(item)) {
				return new BigDecimal(p.getRemark());
			}
		}
		return new BigDecimal("0.00");
	}

	@Test
	public void monthLimitAllocation() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// Read before the UI so the test can assert the exact change, whatever the seed holds.
		BigDecimal own = limit(ADMIN, "51"), his = limit(ZHANG, "51");
		run("click btn_system_setting_month_money_allocation", "wait 1000");
		assertEquals("MonthLimitMoneyActivity", screen());
		// Kind and industry take the first pop-list entry, 张三 is ZHANG, and the waits let the
		// server call finish before the limits are read again.
		run("click btn_month_limit_money_allocation", "click et_month_limit_allocation_dialog_type", "item lv_pop_window 0",
				"click et_month_limit_allocation_dialog_ndustry", "item lv_pop_window 0", "click et_month_limit_allocation_dialog_member",
				"clickText 张三", "type et_month_limit_allocation_dialog_money 500", "clickText 确定", "wait 1500");
		// If the administrator held 10000.00, 500 allocated leaves 9500.00, and 张三 gains the same
		// 500.
		assertEquals(own.subtract(new BigDecimal(500)), limit(ADMIN, "51"));
		assertEquals(his.add(new BigDecimal(500)), limit(ZHANG, "51"));
		sees("tv_month_limit_compenteced_list_item_money: " + his.add(new BigDecimal(500)));
	}

	@Test
	public void monthLimitReturn() throws Exception {
		menu(ScreensTest.LOGIN);
		// A staff login sees the return buttons, but allocation is missing from the menu.
		sees("btn_system_setting_month_money_rallback: 月限额回退", "btn_system_setting_competence_rallback");
		assertFalse(app.look().contains("btn_system_setting_month_money_allocation"));
		BigDecimal own = limit(ZHANG, "51"), pool = limit(ADMIN, "51");
		run("click btn_system_setting_month_money_rallback", "wait 1000", "click btn_month_limt_money_fallback_list_item_rallback",
				"click et_month_limit_money_fallback_dialog_type", "item lv_pop_window 0", "click et_month_limit_money_fallback_dialog_industry",
				"item lv_pop_window 0", "type et_month_limit_money_fallback_dialog_money 500", "clickText 确定", "wait 1500");
		assertEquals(own.subtract(new BigDecimal(500)), limit(ZHANG, "51"));
		assertEquals(pool.add(new BigDecimal(500)), limit(ADMIN, "51"));
		sees("tv_month_limt_money_fallback_list_item_money: " + own.subtract(new BigDecimal(500)));
	}

	@Test
	public void overQuotaCalculationAndApplication() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// Counted first so the application must add exactly one record.
		int records = overs().length;
		run("click btn_system_setting_shenqingchaodinge", "wait 1000", "click et_invoice_type", "item lv_pop_window 0", "click et_invoice_child",
				"item lv_pop_window 0", "type et_full_money 999999");
		assertEquals("OverrateFillTaxActivity", screen());
		run("click btn_calculate", "wait 1500");
		sees("tx_dialog_content: 子目101：申请金额999999.00，月限额可开");
		run("clickText 确定", "click btn_askfor", "wait 1500");
		sees("tx_dialog_content: 申请成功，流水号");
		run("clickText 确定", "click btn_title_right", "wait 1000");
		PartyInfo[] now = overs();
		assertEquals(records + 1, now.length);
		// The new application is expected to be the last record the server returns.
		PartyInfo added = now[now.length - 1];
		// Kind, sub-item, amount (held in getEmail) and owner of the new record.
		assertEquals(Arrays.asList("51", "101", "999999.00", ADMIN), Arrays.asList(added.getTypeCode(), added.getCategoryName(),
				added.getEmail(), added.getBank()));
		sees("txtJE: 金额：999999.00");
	}

	@Test
	public void overQuotaDistributionSendsThePickedKind() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// The pool is drawn from kind 51 while 李四 is checked under kind 53, the kind picked in the
		// dialog, so the amount must follow the picked kind.
		BigDecimal pool = balance(ADMIN, "51", "101"), his = balance(LI, "53", "101");
		run("start OverrateDistributionActivity", "wait 1000");
		// Picks the pool row by the date it shows.
		rowButton("2024-01-05", "btn_distribute");
		run("click et_distribution_invoice_type", "clickText 通用机打发票(三联平推)", "click et_distribution_kindof_industry", "item lv_pop_window 0",
				"click et_distribution_clerk", "clickText 李四", "type et_distribution_money 1200", "clickText 确定", "wait 1500");
		assertEquals(pool.subtract(new BigDecimal(1200)), balance(ADMIN, "51", "101"));
		assertEquals(his.add(new BigDecimal(1200)), balance(LI, "53", "101"));
		sees("tv_invoice_clerk: " + LI);
	}

	@Test
	public void overQuotaReturnSendsThePickedSubItem() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// 张三 holds part of the pool, and the administrator may also invoice 餐饮服务 (201) of kind 51
		TaxInvoiceClient.queryTaxCodes(LoginReturnData.uinfo, new QueryResult(), ADMIN, "1", ZHANG, "51", "101", "600");
		BankInfo meal = new BankInfo();
		meal.setName("201");
		// Appends sub-item 201 to the user's list, keeping the existing entries, so the dialog can
		// offer 餐饮服务.
		BankInfo[] own = LoginReturnData.getUinfolist_kpyqx();
		LoginReturnData.uinfolist_kpyqx = Arrays.copyOf(own, own.length + 1);
		LoginReturnData.uinfolist_kpyqx[own.length] = meal;
		BigDecimal his = balance(ZHANG, "51", "101"), meals = balance(ADMIN, "51", "201");
		run("start OverrateBackSpaceActivity", "wait 1000");
		rowButton(ZHANG, "btn_distribute");
		run("click et_distribution_kindof_industry", "clickText 餐饮服务", "type et_distribution_money 600", "clickText 确定", "wait 1500");
		// The 600 leaves 张三's 51/101 balance and lands in the administrator's 51/201 balance, the
		// sub-item picked rather than the one it came from.
		assertEquals(his.subtract(new BigDecimal(600)), balance(ZHANG, "51", "101"));
		assertEquals(meals.add(new BigDecimal(600)), balance(ADMIN, "51", "201"));
		// a kind with none of the user's sub-items empties the industry, so the form is incomplete
		LoginReturnData.uinfolist_kpyqx = new BankInfo[] {meal};
		run("click btn_title_right", "wait 1000");
		rowButton(ZHANG, "btn_distribute");
		run("click et_distribution_invoice_type", "item lv_pop_window 1");
		sees("et_distribution_kindof_industry: []");
		run("clickText 确定");
		sees("toast: 信息填写不完整，请补充完整");
	}

	@Test
	public void settingsMenuReachesItsScreensAndCountsMessages() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// the badge counts this user's unread messages
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tax_solreto.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// The logged-in account, used to select this user's messages.
		String[] me = {LoginReturnData.uinfo.getAccount()};
		// m_state 1 marks an unread message; the seed must hold at least one for the badge check
		// to mean anything.
		long unread = DatabaseUtils.queryNumEntries(db, "message", "m_kpy_dm=? and m_state=1", me);
		assertTrue(unread > 0);
		sees("tv_title_msg_count: " + unread);
		String look = app.look();
		// These three buttons are absent from the administrator's menu.
		assertFalse(look, look.contains("btn_system_setting_chaodingebushuifenpei") || look.contains("btn_system_setting_chaodingebushuihuitui")
				|| look.contains("btn_system_setting_month_money_rallback"));
		// Pairs of button-id suffix and expected screen; title_right has no system_setting_
		// prefix, so its id is btn_title_right.
		String[][] buttons = {{"vpdn", "Login_NetSetting_Dialog"}, {"password", "PasswordModifyActivity"}, {"bluetooth", "ChoosePrinterActivity"},
				{"personnel", "MaintenancePersonnelActivity"}, {"competence", "PermissionsMaintenanceActivity"},
				{"exchange_units", "ExchangeUnitsActivity"}, {"number", "NumberPassageAllocationActivity"},
				{"month_money_allocation", "MonthLimitMoneyActivity"}, {"shenqingchaodinge", "OverrateFillTaxActivity"},
				{"about", "SystemHelpActivity"}, {"help", "SystemHelpActivity"}, {"title_right", "MessageActivity"}};
		for (String[] b : buttons) {
			run("click btn_" + (b[0].equals("title_right") ? "" : "system_setting_") + b[0]);
			assertEquals(b[0], b[1], screen());
			// Finishing the opened screen and settling must bring the menu back before the next
			// button.
			app.current().finish();
			app.settle();
			assertEquals("SystemSettingActivity", screen());
		}
		// once they are read it hides when the menu shows again
		run("click btn_system_setting_personnel");
		ContentValues read = new ContentValues();
		read.put("m_state", "0");
		// Marks all of the user's messages read, and the database is closed before the menu
		// returns.
		db.update("message", read, "m_kpy_dm=?", me);
		db.close();
		app.current().finish();
		app.settle();
		// With no unread messages the badge's view is absent from the look.
		assertFalse(app.look().contains("tv_title_msg_count"));
	}

	@Test
	public void formChecksAndRefusals() throws Exception {
		menu(ScreensTest.ADMIN_LOGIN);
		// Confirming the empty allocation dialog is refused before any server call.
		run("click btn_system_setting_month_money_allocation", "wait 1000", "click btn_month_limit_money_allocation", "clickText 确定");
		sees("toast: 信息填写不完整，请补充完整");
		run("click et_month_limit_allocation_dialog_type", "item lv_pop_window 0", "click et_month_limit_allocation_dialog_ndustry",
				"item lv_pop_window 0", "click et_month_limit_allocation_dialog_member", "clickText 张三",
				"type et_month_limit_allocation_dialog_money 12a", "clickText 确定");
		sees("toast: 金额格式不正确");
		// more than the administrator's limit leaves: the server refuses and the screen shows why
		BigDecimal his = limit(ZHANG, "51");
		run("type et_month_limit_allocation_dialog_money 99999999", "clickText 确定", "wait 1500");
		sees("toast: 可分配金额不足");
		assertEquals(his, limit(ZHANG, "51"));
		// Cancel closes the dialog and finishing the screen returns to the menu for the next form.
		run("clickText 取消");
		app.current().finish();
		app.settle();
		// a kind with none of the user's sub-items empties the sub-item field
		BankInfo meal = new BankInfo();
		meal.setName("201");
		LoginReturnData.uinfolist_kpyqx = new BankInfo[] {meal};
		run("click btn_system_setting_shenqingchaodinge", "click et_invoice_type", "item lv_pop_window 1");
		sees("et_invoice_child: []");
		// Calculate with an amount and apply with the amount cleared are both refused, because the
		// sub-item is empty.
		run("type et_full_money 100", "click btn_calculate");
		sees("toast: 信息填写不完整，请补充完整");
		run("type et_full_money ", "click btn_askfor");
		sees("toast: 信息填写不完整，请补充完整");
		// A plain click targets the first btn_distribute found on the list screen.
		run("start OverrateDistributionActivity", "wait 1000", "click btn_distribute", "click et_distribution_invoice_type",
				"clickText 通用机打发票(三联平推)");
		sees("et_distribution_kindof_industry: []");
		run("type et_distribution_money ", "clickText 确定");
		sees("toast: 信息填写不完整，请补充完整");
	}
}
