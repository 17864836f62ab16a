package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Look up, re-print, void and red-flush issued invoices, from the app's start as
 * operator 500100123001 (roll invoices) or 500100123002 (flat ones). The invoices are those of
 * stubs/taxserver/seed.txt, all but the last of an earlier month:
 * 150001630001/00000991 (flat, with a goods list), 00000992 (voided here), 00000993 (red-flushed
 * here); 150001620001/00001993 (voided), 00001994 (negative), 00001995 (issued this month).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterIssueJobsTest {

	static final String ROLL = "150001620001", FLAT = "150001630001";

	private Launcher app;

	private void login(boolean printer) throws Exception {
		login(printer, "500100123001", "111111");
	}

	/** From the first start to the home tab; with a saved printer it connects, without one Back leaves the device list. */
	private void login(boolean printer, String user, String password) throws Exception {
		app = new Launcher();
		app.pairPrinter();
		if (printer) {
			RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit()
					.putString("deviceAddress", Launcher.PRINTER_ADDRESS).commit();
		}
		app.start();
		run("page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username " + user, "type et_password " + password, "click btn_login");
		waitFor("tv_taxpayer", "tv_device_name");
		if (!printer) {
			run("back");
		} else if (app.look().contains("消息通知")) {
			run("clickText 确定");
		}
		assertEquals("MainActivity", screen());
	}

	private void run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
	}

	/** Lets time pass until the screen shows one of the texts (server calls run on plain threads); returns what it showed. */
	private String waitFor(String... texts) throws Exception {
		String look = "";
		for (int i = 0; i < 40; i++) {
			look += app.look();
			for (String t : texts) {
				if (look.contains(t)) {
					return look;
				}
			}
			app.step("wait 250");
		}
		return look;
	}

	private void has(String... texts) {
		String look = app.look();
		for (String t : texts) {
			assertTrue(t + " in\n" + look, look.contains(t));
		}
	}

	private String screen() {
		return app.current() == null ? null : app.current().getClass().getSimpleName();
	}

	/** A home entry, then the lookup by code and number. */
	private void lookUp(String entry, String code, String number) throws Exception {
		run("click " + entry, "type et_invoice_code " + code, "type et_invoice_number " + number, "click button_save");
	}

	/** An invoice issued earlier on this device, in the local invoice table. */
	private static void local(String code, String number, String money, String state, String user) {
		ContentValues v = new ContentValues();
		v.put("tk_daima", code);
		v.put("tk_haoma", number);
		v.put("tk_dengji_xuhao", "500100123");
		v.put("tk_login_zhanghao", user);
		v.put("tk_total_money", money);
		v.put("tk_time", "2026-11-16 10:00:00");
		v.put("tk_state", state);
		new TAXDatabaseHandler(RuntimeEnvironment.getApplication()).insertRow(v, "fapiaotiankai");
	}

	private static String value(String table, String column, String where, String... args) {
		Cursor c = new TAXDatabaseHandler(RuntimeEnvironment.getApplication()).queryRows(table, where, args, null, null);
		try {
			return c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
		} finally {
			c.close();
		}
	}

	/** The stand-in server's stored invoice, read with the app's own 90239 call. */
	private static InvoiceHeader server(String code, String number) {
		InvoiceHeader h = new InvoiceHeader();
		TaxInvoiceClient.queryInvoiceDetail(LoginReturnData.uinfo, new QueryResult(), code, number, "1", h, new ArrayList());
		return h;
	}

	private static String quota(String kind) {
		for (BankInfo b : LoginReturnData.getUinfolist_kpyqx()) {
			if (kind.equals(b.getCode())) {
				return b.getTaxNo();
			}
		}
		return null;
	}

	@After
	public void bluetoothOff() {
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(false);
		PrintManager.getInstance((Handler) null).close();
	}

	@Test
	public void lookUpAnInvoiceItsGoodsListAndALocalOne() throws Exception {
		local(ROLL, "00001993", "30.00", "2", "500100123001");
		login(false);
		lookUp("tv_invoice_uses_dozen", FLAT, "00000991");
		assertEquals("InvoiceDetails", screen());
		has("tv_invice_type: 通用机打发票(三联平推*210)", "tv_prompt: 该发票为正常发票，可以进行补打、作废 、冲红", "tv_incoice_money: ￥50.00",
				"tv_payer: 重庆某某餐饮有限公司", "button_save: 发票补打", "tv_nventory: 查看清单");
		assertEquals(R.drawable.invoice_normal_no_2, shadowOf(((ImageView) app.current().findViewById(R.id.icon_state))
				.getDrawable()).getCreatedFromResId());
		// the goods list fetched with 11630
		run("click tv_nventory");
		has("tv_product_name: 打印纸", "tv_product_name: 签字笔", "btn_menu: 清单补打");
		run("back", "back");
		// the local list: a tap looks the invoice up on the server
		has("invoice_number: 00001993");
		run("item listView 0");
		has("tv_invoice_number: 00001993", "tv_prompt: 该发票已经作废，不能进行补打 、冲红");
		// the manage tab's row shows the details without an action
		run("back", "back", "click radiobutton_manage", "item listView 0");
		assertEquals("InvoiceDetails", screen());
		has("tv_invoice_number: 00001993");
		assertFalse(app.look().contains("button_save"));
	}

	@Test
	public void rePrintAnInvoiceAndItsGoodsList() throws Exception {
		login(true);
		lookUp("tv_invoice_uses_dozen", FLAT, "00000991");
		run("click button_save", "click btn_confirm");
		has("toast: 补打成功");
		String printed = app.printed();
		assertTrue(printed, printed.contains("00000991") && printed.contains("办公用品") && printed.contains("伍拾元整"));
		assertEquals("InvoiceDetails", screen());
		run("click tv_nventory", "click btn_menu", "click btn_confirm");
		has("toast: 补打成功");
		assertTrue(app.printed().contains("00000991"));
	}

	@Test
	public void voidAnIssuedInvoice() throws Exception {
		// operator 500100123002 issues flat invoices only
		local(FLAT, "00000992", "60.00", "1", "500100123002");
		login(false, "500100123002", "222222");
		String before = quota("53");
		run("click tv_write_cancellation", "item listView 0");
		has("tv_invoice_number: 00000992", "tv_incoice_money: ￥60.00", "button_save: 发票作废");
		run("click button_save", "click btn_confirm");
		// the details and the lookup screen close with the confirmation
		has("toast: 作废成功");
		assertEquals("MainActivity", screen());
		assertEquals("2", server(FLAT, "00000992").getState());
		assertEquals("2", value("fapiaotiankai", "tk_state", "tk_haoma=?", "00000992"));
		// a 双定户's remaining quota of the invoice's kind gets the amount back, in memory and in WLFP_KPYQX
		String after = new BigDecimal(before).add(new BigDecimal("60")).setScale(2).toString();
		assertEquals(after, quota("53"));
		assertEquals(after, value("WLFP_KPYQX", "Kpje", "Fpzl_dm=?", "53"));
		// a second void is refused
		lookUp("tv_write_cancellation", FLAT, "00000992");
		has("tv_prompt: 该发票已经作废，不能进行补打 、冲红");
		assertFalse(app.current().findViewById(R.id.button_save).isEnabled());
		run("click button_save");
		has("toast: 该发票已经作废不能再次进行作废");
	}

	@Test
	public void redFlushAnEarlierMonthsInvoice() throws Exception {
		login(true, "500100123002", "222222");
		// a 双定户 finds it through the issuing records (the home entry refuses it)
		run("click tv_rush_red");
		has("toast: 双定户不能进行冲红");
		run("click tv_record", "type et_invoice_search_starttime 2026-11-10", "type et_invoice_search_endtime 2026-12-01",
				"click btn_query", "clickText 00000993", "click bt_rush_red");
		has("tv_invoice_number: 00000993", "button_save: 发票冲红");
		run("click button_save");
		assertEquals("InvoiceRedActivity", screen());
		has("et_invoice_red_oldcode: [" + FLAT + "]", "et_invoice_red_oldno: [00000993]", "et_invoice_red_newcode: [" + FLAT + "]");
		// the next number of the operator's range
		String no = ((EditText) app.current().findViewById(R.id.et_invoice_red_newno)).getText().toString();
		assertEquals(8, no.length());
		run("click btn_invoce");
		// the code closes the red-flush and details screens on success (its dialog closes with them)
		for (int i = 0; i < 40 && "InvoiceRedActivity".equals(screen()); i++) {
			app.step("wait 250");
		}
		// the negative copy is stored on the server, the original is red-flushed, the copy is saved here and printed
		InvoiceHeader red = server(FLAT, no);
		assertEquals("-80.00", red.getTotal());
		assertEquals("负捌拾元整", red.getTotalInWords());
		assertEquals("4", server(FLAT, "00000993").getState());
		assertEquals("-80.00", value("fapiaotiankai", "tk_total_money", "tk_haoma=?", no));
		assertEquals(no, value("WLFP_KPYHD", "Zjsyh", "Fp_dm=? and Fpzl_dm=?", FLAT, "53"));
		String printed = app.printed();
		assertTrue(printed, printed.contains(no) && printed.contains("-80.00") && printed.contains("负捌拾元整"));
		assertFalse("InvoiceRedActivity".equals(screen()) || "InvoiceDetails".equals(screen()));
		// the red-flushed original is not re-printed, nor its goods list
		for (int i = 0; i < 3 && !"MainActivity".equals(screen()); i++) {
			run("back");
		}
		lookUp("tv_invoice_uses_dozen", FLAT, "00000993");
		run("click button_save");
		has("toast: 该发票已经冲红不能进行补打");
		run("click tv_nventory", "click btn_menu");
		has("toast: 该发票已经冲红不能进行补打");
	}

	@Test
	public void lookupChecksAndReprintRefusals() throws Exception {
		login(false);
		run("click tv_invoice_uses_dozen", "type et_invoice_code", "click button_save");
		has("toast: 请输入发票代码");
		run("type et_invoice_code " + ROLL, "click button_save");
		has("toast: 请输入发票号码");
		run("type et_invoice_number 1234567", "click button_save");
		has("toast: 发票号码长度必须为8位，请重新输入");
		run("type et_invoice_number 00009998", "click button_save");
		has("toast: 未查询到该发票信息");
		// a voided invoice is not re-printed
		run("type et_invoice_number 00001993", "click button_save", "click button_save");
		has("toast: 该发票已经作废不能进行补打");
		// without a printer the re-print asks to connect one, which opens the device list
		run("back", "type et_invoice_code " + FLAT, "type et_invoice_number 00000991", "click button_save", "click button_save",
				"click btn_confirm");
		has("打印机未连接，是否继续开票？");
		run("clickText 连接打印机");
		assertEquals("DeviceListActivity", screen());
	}

	@Test
	public void redFlushChecksAndRefusals() throws Exception {
		login(false);
		run("click tv_record", "type et_invoice_search_starttime 2026-11-10", "type et_invoice_search_endtime 2026-12-01",
				"click btn_query", "clickText 00000991", "click bt_rush_red", "click button_save");
		assertEquals("InvoiceRedActivity", screen());
		String[][] lengths = {{"et_invoice_red_oldcode", "15000163000", "原发票代码长度不正确！", FLAT},
				{"et_invoice_red_oldno", "0000099", "原发票号码长度不正确！", "00000991"},
				{"et_invoice_red_newcode", "1500016200011", "发票代码长度不正确！", ROLL},
				{"et_invoice_red_newno", "000020", "发票号码长度不正确！", "00002499"}};
		for (String[] l : lengths) {
			run("type " + l[0] + " " + l[1], "click btn_invoce");
			has(l[2]);
			run("clickText 确定", "type " + l[0] + " " + l[3]);
		}
		// the server's copy decides: voided, this month's and negative invoices are refused; nothing is issued
		String[][] refused = {{"00001993", "状态不正常，不能冲红！"}, {"00001995", "为本月发票，不能冲红！"}, {"00001994", "为负数发票，不能冲红！"}};
		for (String[] r : refused) {
			run("type et_invoice_red_oldcode " + ROLL, "type et_invoice_red_oldno " + r[0], "click btn_invoce");
			has("您未连接打印机，将不能进行打印，是否继续？");
			run("clickText 继续");
			String seen = waitFor("toast: " + ROLL + "-" + r[0] + r[1]);
			assertTrue(seen, seen.contains("toast: " + ROLL + "-" + r[0] + r[1]));
		}
		assertEquals(null, server(ROLL, "00002499").getCode());
	}
}
