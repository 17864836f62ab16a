/*
 * Robolectric tests of staff management, permission allocation and return, and invoice-number
 * segment allocation and return, each logging in through the full first-run path. Because the
 * screens load data on worker threads, the helpers poll in 100 ms waits (up to about 10 s) instead
 * of checking once. sees polls look() and keeps every toast line seen along the way. lists, texts,
 * shows, listed and row walk the view tree to find AdapterView rows; they render rows through the
 * adapter, so rows scrolled off screen count too. tap, amount and changed then act on or read the
 * attached row view that matches. Administrator tests log in as 5001001230 and operator tests as
 * 500100123002.
 */
package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Staff, permission allocation and return, segment allocation and return, from the app's start.
 * The stand-in server keeps its state for the whole run, so the jobs use 李四 and give back what they move where
 * that is cheap (the allocation gives 100 of the 平推 limit to 李四, the return has 李四 give back 100).
 */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

	/** From the first start to the main screen (a first login opens the printer list, Back leaves it). */
	static Launcher login(String user, String password) throws Exception {
		// Each call builds a new Launcher and walks the guide, agreement and login again.
		Launcher app = new Launcher();
		app.start();
		for (String s : new String[] {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username " + user, "type et_password " + password, "click btn_login"}) {
			app.step(s);
		}
		// Only the printer list is skipped with Back; any other screen fails the assert below.
		if ("DeviceListActivity".equals(app.current().getClass().getSimpleName())) {
			app.step("back");
		}
		assertEquals("MainActivity", app.current().getClass().getSimpleName());
		return app;
	}

	/** Runs the steps, then lets the screen's worker threads finish until the user sees every text (toasts included). */
	static String sees(Launcher app, String[] texts, String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
		// Toast lines are collected across polls because a toast shown in one look may be gone by
		// the next. The check uses the latest screen plus every toast seen so far.
		StringBuilder toasts = new StringBuilder();
		String look = "";
		// Up to 100 polls 100 ms apart; on timeout the error names the texts and shows the last
		// screen with the collected toasts.
		for (int i = 0; i < 100; i++) {
			look = app.look();
			for (String line : look.split("\n")) {
				if (line.startsWith("toast: ")) {
					toasts.append(line).append('\n');
				}
			}
			boolean all = true;
			for (String t : texts) {
				// Every text must appear; an empty array passes on the first poll.
				all &= (look + toasts).contains(t);
			}
			if (all) {
				return look;
			}
			app.step("wait 100");
		}
		throw new AssertionError(String.join(" / ", texts) + " in\n" + look + toasts);
	}

	static String sees(Launcher app, String text, String... steps) throws Exception {
		return sees(app, new String[] {text}, steps);
	}

	/** The lists of the screen. */
	static List<AdapterView<?>> lists(View v, List<AdapterView<?>> out) {
		// An AdapterView is collected but not searched inside, so a list nested in a list's rows
		// is not found.
		if (v instanceof AdapterView) {
			out.add((AdapterView<?>) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	static String texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			// Any TextView subclass counts, including buttons, edit fields and check boxes, each
			// text followed by a space.
			b.append(((TextView) v).getText()).append(' ');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), b);
		}
		return b.toString();
	}

	static boolean shows(View row, int id, String... texts) {
		String shown = texts(row, new StringBuilder());
		// An id of 0 skips the view check; otherwise the row must contain that id as well as every
		// text.
		boolean all = id == 0 || row.findViewById(id) != null;
		for (String t : texts) {
			all &= shown.contains(t);
		}
		return all;
	}

	/** Every row the lists of the screen hold, shown or scrolled away, one line each. */
	static String listed(Launcher app) {
		StringBuilder b = new StringBuilder();
		for (AdapterView<?> list : lists(app.current().getWindow().getDecorView(), new ArrayList<AdapterView<?>>())) {
			// getView with no convertView builds a fresh view for every position, so rows not
			// currently laid out are listed too, which look() does not do.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				b.append(texts(list.getAdapter().getView(i, null, list), new StringBuilder())).append('\n');
			}
		}
		return b.toString();
	}

	/** Lets the screen's worker threads finish until a list holds a row with all the texts; returns all rows. */
	static String listed(Launcher app, String... texts) throws Exception {
		// A match needs one row's line to hold every text; texts spread over several rows do not
		// count. A fresh listing is returned after the match.
		for (int i = 0; i < 100; i++) {
			for (String line : listed(app).split("\n")) {
				boolean all = true;
				for (String t : texts) {
					all &= line.contains(t);
				}
				if (all) {
					return listed(app);
				}
			}
			app.step("wait 100");
		}
		throw new AssertionError(String.join(" / ", texts) + " in\n" + listed(app));
	}

	/** The row with the view and the texts, scrolled into sight. */
	static View row(Launcher app, int id, String... texts) throws Exception {
		for (AdapterView<?> list : lists(app.current().getWindow().getDecorView(), new ArrayList<AdapterView<?>>())) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// The match is found on a detached view the adapter made. To get a view that can
				// be clicked, setSelection scrolls the list, a wait lets layout run, and the
				// attached child with the same texts is returned. If no child matches, the search
				// moves on to later positions.
				if (shows(list.getAdapter().getView(i, null, list), id, texts)) {
					list.setSelection(i);
					app.step("wait 100");
					for (int c = 0; c < list.getChildCount(); c++) {
						if (shows(list.getChildAt(c), id, texts)) {
							return list.getChildAt(c);
						}
					}
				}
			}
		}
		throw new AssertionError(String.join(" / ", texts) + " in\n" + listed(app));
	}

	/** Taps the row's button. */
	static void tap(Launcher app, int button, String... rowTexts) throws Exception {
		row(app, button, rowTexts).findViewById(button).performClick();
		// Settling after the click lets the dialog the button opens appear before the next step.
		app.settle();
	}

	static BigDecimal amount(Launcher app, int field, String... rowTexts) throws Exception {
		// BigDecimal keeps the comparison exact; text that is not a number throws
		// NumberFormatException.
		return new BigDecimal(((TextView) row(app, field, rowTexts).findViewById(field)).getText().toString());
	}

	/** The row's amount, once a later list shows it changed from the given one. */
	static BigDecimal changed(Launcher app, BigDecimal before, int field, String... rowTexts) throws Exception {
		// compareTo treats 100 and 100.00 as equal. The value read after the loop is returned
		// whether or not it changed, so the caller's assert decides.
		for (int i = 0; i < 100 && amount(app, field, rowTexts).compareTo(before) == 0; i++) {
			app.step("wait 100");
		}
		return amount(app, field, rowTexts);
	}

	static String text(int id) {
		// Adds the prefix look() puts before toasts, so the resource text matches only when it is
		// shown as a toast.
		return "toast: " + RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void staffAddEditEnableDisable() throws Exception {
		Launcher app = login("5001001230", "123456");
		sees(app, "500100123002", "click radiobutton_set", "click btn_setting_personnel");
		// a new operator takes the taxpayer code and the serial after the last one
		sees(app, new String[] {"toast: 人员添加成功", "王五\n  tv_personnel_manager_number: 500100123003\n  icon_personnel_manager_enable_state: 启用"},
				"click btn_personnel_manager_add", "type et_personner_add_username 王五", "type et_personner_add_password abc12345",
				"clickText 确定");
		// editing him changes his password on the server, not the administrator's own; the list is loaded again
		sees(app, "toast: 操作成功", "clickText 王五", "click btn_personnel_manager_update", "type et_personner_add_password xyz98765",
				"clickText 确定");
		// Waits until the view with the update button has left the screen before reading the user
		// info.
		for (int i = 0; i < 100 && app.look().contains("btn_personnel_manager_update"); i++) {
			app.step("wait 100");
		}
		// The logged-in user's info still holds 123456 in the field read here after another user's
		// edit.
		assertEquals("123456", LoginReturnData.uinfo.getCompanyName());
		// Opening the edit dialog again shows the new password already filled in.
		sees(app, "et_personner_add_password: [xyz98765]", "clickText 王五", "click btn_personnel_manager_update");
		app.step("clickText 取消");
		// Disabling and then enabling the same operator flips the state shown in his row each
		// time.
		sees(app, "王五\n  tv_personnel_manager_number: 500100123003\n  icon_personnel_manager_enable_state: 禁用", "clickText 王五",
				"click btn_personnel_manager_disable");
		sees(app, "王五\n  tv_personnel_manager_number: 500100123003\n  icon_personnel_manager_enable_state: 启用", "clickText 王五",
				"click btn_personnel_manager_enable");
	}

	@Test
	public void permissionAllocation() throws Exception {
		Launcher app = login("5001001230", "123456");
		app.step("click radiobutton_set");
		app.step("click btn_setting_competence");
		listed(app, "500100123002", "三联平推");
		// Read before the change, so the check below does not depend on what earlier runs left on
		// the server.
		BigDecimal before = amount(app, R.id.tv_permsiion_allocationed_list_item_month_money, "500100123002", "三联平推");
		tap(app, R.id.btn_permsiion_allocation_list_item_allocation, "三联平推");
		for (String s : new String[] {"click et_permission_allocation_dialog_member", "clickText 李四",
				"type et_permission_allocation_month_money 100", "clickText 确定"}) {
			app.step(s);
		}
		// changed waits for the reloaded list; the month amount of the operator's row must have
		// grown by exactly 100.
		assertEquals(before.add(new BigDecimal(100)),
				changed(app, before, R.id.tv_permsiion_allocationed_list_item_month_money, "500100123002", "三联平推"));
	}

	@Test
	public void permissionReturn() throws Exception {
		Launcher app = login("500100123002", "222222");
		app.step("click radiobutton_set");
		app.step("click btn_setting_competence");
		listed(app, "三联平推");
		BigDecimal before = amount(app, R.id.tv_permsiion_fallback_list_item_month_money, "三联平推");
		tap(app, R.id.btn_permsiion_fallback_list_item_allocation, "三联平推");
		for (String s : new String[] {"type et_permission_fallback_dialog_monty_money 100", "type et_permission_fallback_dialog_cache_money 0",
				"clickText 确定"}) {
			app.step(s);
		}
		// The operator's row for the same kind must drop by exactly 100 after the return.
		assertEquals(before.subtract(new BigDecimal(100)), changed(app, before, R.id.tv_permsiion_fallback_list_item_month_money, "三联平推"));
	}

	@Test
	public void segmentAllocation() throws Exception {
		Launcher app = login("5001001230", "123456");
		app.step("click radiobutton_set");
		app.step("click btn_setting_number");
		listed(app, "150001630001", "00000001~00001000");
		tap(app, R.id.btn_number_list_item_allocation, "150001630001", "00000001~00001000");
		for (String s : new String[] {"click et_store_allocation_dialog_member", "clickText 李四",
				"type et_store_allocation_dialog_start_number 00000001", "type store_allocation_dialog_end_number 00000100", "clickText 确定"}) {
			app.step(s);
		}
		// Giving 00000001~00000100 away leaves the administrator's row at 00000101~00001000 and
		// adds a row for the given range.
		String rows = listed(app, "150001630001", "00000101~00001000");
		assertTrue(rows, rows.contains("150001630001 起止号码： 00000001~00000100"));
		// the administrator's own segments (41161) were fetched again
		boolean own = false;
		for (ProductInfo p : LoginReturnData.uinfolist_kpyhd) {
			// One entry must now have start number 00000101 and 500100123 in the other field read
			// here.
			own |= "00000101".equals(p.getTaxRate()) && "500100123".equals(p.getAmount());
		}
		assertTrue(own);
	}

	@Test
	public void segmentReturn() throws Exception {
		Launcher app = login("500100123002", "222222");
		app.step("click radiobutton_set");
		app.step("click btn_setting_number");
		// Returning 00001401~00001500 from the operator's segment must leave 00001001~00001400,
		// with 00001401 listed nowhere.
		listed(app, "00001001~00001500");
		tap(app, R.id.btn_number_fallback_list_item_allocation, "00001001~00001500");
		for (String s : new String[] {"type et_number_fallback_dialog_start_number 00001401", "type et_number_fallback_dialog_end_number 00001500",
				"clickText 确定"}) {
			app.step(s);
		}
		String rows = listed(app, "00001001~00001400");
		assertFalse(rows, rows.contains("00001401"));
	}

	@Test
	public void administratorFormChecks() throws Exception {
		Launcher app = login("5001001230", "123456");
		// The expected toasts are built from string resources, so the checks follow the app's own
		// text.
		String length = text(R.string.modify_login_password_length), empty = text(R.string.alert_message_not_input_content);
		// staff: both fields, 8-12 characters with letters and digits, names already in the list
		sees(app, "500100123002", "click radiobutton_set", "click btn_setting_personnel");
		app.step("click btn_personnel_manager_add");
		// The rules are tried one at a time: both fields empty, then no password, then a password
		// that is too short, then one with only letters, which gets the same length message.
		sees(app, empty, "clickText 确定");
		sees(app, empty, "type et_personner_add_username 赵六", "clickText 确定");
		sees(app, length, "type et_personner_add_password a1", "clickText 确定");
		sees(app, length, "type et_personner_add_password abcdefgh", "clickText 确定");
		// An existing name is refused even with a valid password.
		sees(app, "toast: 您添加的新用户名称已经存在，请重新填写", "type et_personner_add_username 张三", "type et_personner_add_password abc12345",
				"clickText 确定");
		app.step("clickText 取消");
		app.step("clickText 张三");
		app.step("click btn_personnel_manager_update");
		// A type step with no text clears the field.
		sees(app, empty, "type et_personner_add_password", "clickText 确定");
		// 13 characters is over the limit.
		sees(app, length, "type et_personner_add_password 1234567890123", "clickText 确定");
		app.step("clickText 取消");
		app.step("back");
		// permission: an operator, an amount in money format, no more than the record has
		app.step("click btn_setting_competence");
		listed(app, "500100123002");
		tap(app, R.id.btn_permsiion_allocation_list_item_allocation, "三联平推");
		// Without an operator the amount alone is incomplete; with an operator but a cleared
		// amount, it is incomplete too.
		sees(app, text(R.string.msg_vpdn_no_input_complete), "type et_permission_allocation_month_money 100", "clickText 确定");
		sees(app, text(R.string.msg_vpdn_no_input_complete), "click et_permission_allocation_dialog_member", "clickText 李四",
				"type et_permission_allocation_month_money", "clickText 确定");
		// Three decimal places fail the money format, and a very large amount is refused as more
		// than can be given.
		sees(app, text(R.string.common_msg_money_format_error), "type et_permission_allocation_month_money 1.234", "clickText 确定");
		sees(app, "toast: 可分配金额不足", "type et_permission_allocation_month_money 99999999", "clickText 确定");
		app.step("clickText 取消");
		app.step("back");
		// segment: an operator, a range inside the segment, a count in hundreds for the current kind
		String code = "51".equals(LoginReturnData.fpzl_bm) ? "150001620001" : "150001630001";
		app.step("click btn_setting_number");
		listed(app, code);
		View segment = row(app, R.id.btn_number_list_item_allocation, code);
		String[] range = ((TextView) segment.findViewById(R.id.tv_number_list_item_invoice_startend)).getText().toString().split("~");
		// Typed numbers lose their leading zeros. For a row 00000001~00001000: start 0 is out of
		// range, end 1001 is out of range, and 1 to 50 (first + 49) is 50 numbers, not a whole
		// hundred.
		long first = Long.parseLong(range[0]);
		tap(app, R.id.btn_number_list_item_allocation, code, range[0] + "~" + range[1]);
		sees(app, text(R.string.msg_vpdn_no_input_complete), "clickText 确定");
		app.step("click et_store_allocation_dialog_member");
		app.step("clickText 李四");
		sees(app, text(R.string.msg_number_allocation_start_number_invalid), "type et_store_allocation_dialog_start_number " + (first - 1),
				"clickText 确定");
		sees(app, text(R.string.msg_number_allocation_end_number_invalid), "type et_store_allocation_dialog_start_number " + first,
				"type store_allocation_dialog_end_number " + (Long.parseLong(range[1]) + 1), "clickText 确定");
		sees(app, text(R.string.msg_number_allocation_allocation_number_failure), "type store_allocation_dialog_end_number " + (first + 49),
				"clickText 确定");
		// After every refusal the segment row still shows its full range.
		assertTrue(listed(app).contains(range[0] + "~" + range[1]));
	}

	@Test
	public void operatorFormChecks() throws Exception {
		Launcher app = login("500100123002", "222222");
		// 李四 holds 平推 segments only: starting an invoice makes 平推 the current kind
		app.step("click tv_invoice_write");
		app.step("back");
		// The operator's current kind becomes 53 once the issuing screen has been opened.
		assertEquals("53", LoginReturnData.fpzl_bm);
		// permission return: both amounts filled in, in money format
		String format = text(R.string.common_msg_money_format_error);
		app.step("click radiobutton_set");
		app.step("click btn_setting_competence");
		listed(app, "三联平推");
		tap(app, R.id.btn_permsiion_fallback_list_item_allocation, "三联平推");
		// Each amount is checked in turn: an empty month amount, letters, then an empty cache
		// amount, then three decimal places.
		sees(app, text(R.string.msg_vpdn_no_input_complete), "type et_permission_fallback_dialog_monty_money", "clickText 确定");
		sees(app, format, "type et_permission_fallback_dialog_monty_money abc", "clickText 确定");
		sees(app, text(R.string.msg_vpdn_no_input_complete), "type et_permission_fallback_dialog_monty_money 1", "type et_permission_fallback_dialog_cache_money",
				"clickText 确定");
		sees(app, format, "type et_permission_fallback_dialog_cache_money 1.234", "clickText 确定");
		app.step("clickText 取消");
		app.step("back");
		// segment return: a range inside the segment, a count in hundreds
		app.step("click btn_setting_number");
		listed(app, "00001001~");
		String[] range = ((TextView) row(app, R.id.tv_number_fallback_list_item_invoice_startend, "00001001~")
				.findViewById(R.id.tv_number_fallback_list_item_invoice_startend)).getText().toString().split("~");
		tap(app, R.id.btn_number_fallback_list_item_allocation, "00001001~");
		sees(app, text(R.string.msg_vpdn_no_input_complete), "type et_number_fallback_dialog_start_number", "clickText 确定");
		// 00001000 lies below the segment, and 00001001 to 00001050 is 50 numbers, not a whole
		// hundred.
		sees(app, text(R.string.msg_number_allocation_start_number_invalid), "type et_number_fallback_dialog_start_number 00001000",
				"clickText 确定");
		sees(app, text(R.string.msg_number_allocation_end_number_invalid), "type et_number_fallback_dialog_start_number 00001001",
				"type et_number_fallback_dialog_end_number " + (Long.parseLong(range[1]) + 1), "clickText 确定");
		sees(app, text(R.string.msg_number_allocation_allocation_number_failure), "type et_number_fallback_dialog_end_number 00001050",
				"clickText 确定");
		// After every refusal the segment row is unchanged.
		assertTrue(listed(app).contains(range[0] + "~" + range[1]));
	}
}
