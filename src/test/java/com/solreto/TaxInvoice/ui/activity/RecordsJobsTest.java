package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Blank-void a range, search the issuing records, upload offline invoices. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

	static final String CODE = "150001620001";   // the roll-invoice code of operator 500100123001 in the seed
	static final String[] LOGIN = {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
			"type et_username 500100123001", "type et_password 111111", "click btn_login", "back"};

	private Launcher app;
	/** Everything the user saw so far (texts and toasts). */
	private final StringBuilder seen = new StringBuilder();

	@After
	public void clearSpeech() {
		System.clearProperty("speech.text");
		LoginReturnData.fpzl_bm = "51";
	}

	private void run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
			seen.append(app.look());
		}
	}

	private void login() throws Exception {
		app = new Launcher();
		app.start();
		run(LOGIN);
		assertEquals("MainActivity", screen());
	}

	private String screen() {
		return app.current().getClass().getSimpleName();
	}

	/** The toasts shown since the last call, after letting their timers fire. */
	private String toasts() throws Exception {
		run("wait 300");
		String all = seen.toString();
		seen.setLength(0);
		return all;
	}

	/** The operator's next unused number of CODE, as the app's segment list (41161) has it. */
	static long next() {
		for (ProductInfo p : LoginReturnData.getUinfolist_kpyhd()) {
			if (p.getSpec().equals(CODE)) {
				return p.getRemark().isEmpty() ? Long.parseLong(p.getTaxRate()) : Long.parseLong(p.getRemark()) + 1;
			}
		}
		throw new AssertionError("no segment " + CODE);
	}

	static String no8(long n) {
		return String.format("%08d", n);
	}

	@Test
	public void blankVoidRange() throws Exception {
		login();
		long n = next();
		run("click tv_null_cancellation", "click invoice_code", "item lv_pop_window 0",
				"type et_invoice_start_number " + no8(n), "type et_invoice_end_number " + no8(n + 2), "click button_save");
		assertEquals("MainActivity", screen());
		assertTrue(toasts().contains("作废成功"));
		// the segments were reloaded (41161): the last used number is the range's end, in memory and in WLFP_KPYHD
		assertEquals(n + 3, next());
		TAXDatabaseHandler db = new TAXDatabaseHandler(RuntimeEnvironment.getApplication());
		Cursor c = db.queryRows(DbConstants.kpyHeadTable, "Fp_dm=?", new String[] {CODE}, null, null);
		c.moveToFirst();
		assertEquals(no8(n + 2), c.getString(c.getColumnIndex("Zjsyh")));
		c.close();
		db.close();
	}

	@Test
	public void blankVoidChecks() throws Exception {
		login();
		run("click tv_null_cancellation", "click button_save");
		assertTrue(toasts().contains("输入的发票代码不能为空"));
		run("click invoice_code", "item lv_pop_window 0", "click button_save");
		assertTrue(toasts().contains("输入的发票起号不能为空"));
		run("type et_invoice_start_number 00009990", "click button_save");
		assertTrue(toasts().contains("输入的发票止号不能为空"));
		run("type et_invoice_end_number 0000999", "click button_save");
		assertTrue(toasts().contains("发票号码长度必须为8位，请重新输入"));
		run("type et_invoice_end_number 0000999x", "click button_save");
		assertTrue(toasts().contains("起号和止号需要是数字"));
		run("type et_invoice_end_number 00009989", "click button_save");
		assertTrue(toasts().contains("发票起号大于发票止号"));
		// the server refuses numbers outside the operator's segments; the screen stays with the range kept
		run("type et_invoice_end_number 00009999", "click button_save");
		assertTrue(toasts().contains("号码不在本开票员的号段内"));
		assertEquals("BlankContinuousInvalid", screen());
		assertTrue(app.look().contains("[00009999]"));
	}

	/** Issues a positive roll invoice to the payer through the app's client (11633), as the issuing screen does. */
	static void issue(String number, String payer) {
		ClientConfig uinfo = LoginReturnData.getUinfo();
		InvoiceHeader header = new InvoiceHeader();
		header.setQuantity(uinfo.getAddress());
		header.setCode(CODE);
		header.setNumber(number);
		header.setState("1");
		header.setPayer(payer);
		header.setKind("51");
		header.setExtraE(TaxInvoiceUtil.removeDateSeparators(uinfo.getTimestamp()));
		header.setOpeningAccount(uinfo.getTaxId());
		header.setOpeningBank(uinfo.getAccount());
		header.setTotal("12.50");
		InvoiceGoodsItem item = new InvoiceGoodsItem();
		item.setGoodsCode("1");
		item.setUnit("日用品");
		item.setExtraC("101");
		item.setTax("12.50");
		item.setGoodsName(CODE);
		item.setSpec(number);
		List<InvoiceGoodsItem> items = new ArrayList<>();
		items.add(item);
		QueryResult result = new QueryResult();
		TaxInvoiceClient.uploadInvoiceWithType(uinfo, result, header, items);
		assertEquals(result.message, "ok", result.status);
	}

	@Test
	public void searchRecords() throws Exception {
		login();
		String number = no8(next());
		issue(number, "记录查询甲店");
		// clerk and payer by voice, kind roll, state "正常"
		run("click tv_record", "set speech.text 张三", "click personnel_voice", "set speech.text 记录查询甲店", "click payername_voice",
				"click et_invoice_search_type", "clickText 通用机打发票单联卷式", "click et_invoice_search_state", "clickText 正常",
				"click btn_query");
		assertEquals("MoreVagueInfoList", screen());
		String list = app.look();
		assertTrue(list, list.contains("invoice_number: " + number) && list.contains("tv_sum_frame: 1")
				&& list.contains("tv_sum_money: ￥12.50"));
		// the row's action dialog: details, re-print, void, red-flush
		String[][] actions = {{"bt_details", "RECORD"}, {"bt_dozen", "USES_DOZEN_TYPE"},
				{"bt_cabcellation", "WRESE_CABCELLATION"}, {"bt_rush_red", "RUSH_RED"}};
		for (String[] a : actions) {
			run("clickText " + number, "click " + a[0]);
			assertEquals(a[0], "InvoiceDetails", screen());
			assertEquals(a[1], app.current().getIntent().getStringExtra("ACTIVITY_TYPE"));
			assertTrue(app.look().contains("tv_invoice_number: " + number));
			app.current().finish();
			app.settle();
			assertEquals("MoreVagueInfoList", screen());
		}
	}

	/** Opens the start or end date picker and picks the day that many days from today. */
	private void pick(String field, int days) throws Exception {
		run("click " + field);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		String shown = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		assertTrue(app.look().contains("[" + shown + "]"));
	}

	@Test
	public void searchRecordChecks() throws Exception {
		login();
		run("click tv_record");
		pick("et_invoice_search_starttime", 1);
		run("click btn_query");
		assertTrue(toasts().contains("截止时间必须要大于开始时间"));
		pick("et_invoice_search_starttime", -40);
		run("click btn_query");
		assertTrue(toasts().contains("查询的时间段过长(时间段为一个月)"));
		pick("et_invoice_search_endtime", -20);
		run("type et_invoice_search_payername 无此付款方", "click btn_query");
		assertTrue(toasts().contains("没有查询到发票信息"));
		assertEquals("MoreVagueInfo", screen());
		// a start in a later year than the end: 2025-01-10 to 2024-01-15
		pick("et_invoice_search_starttime", (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2025, 1, 10)));
		pick("et_invoice_search_endtime", (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2024, 1, 15)));
		run("click btn_query");
		assertTrue(toasts().contains("截止时间必须要大于开始时间"));
	}

	/** How many invoice numbers of the offline list (离线开票) show in that colour: yellow not uploaded, green uploaded. */
	private int rows(int colour) {
		ListView list = (ListView) app.current().findViewById(R.id.lv_offline_listview);
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView no = list.getChildAt(i).findViewById(R.id.tv_fphm);
			TextView uploaded = list.getChildAt(i).findViewById(R.id.tv_uploadTime);
			// a row not yet uploaded (yellow) has no upload time, an uploaded one shows it
			if (no != null && no.getCurrentTextColor() == colour && uploaded.getText().length() == 0 == (colour == Color.YELLOW)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void offlineUpload() throws Exception {
		login();
		long n = next();
		// two roll invoices issued after the upload service's first run (5 s after login), which found nothing and ended
		run("wait 5500");
		for (String price : new String[] {"12.5", "8"}) {
			run("click tv_invoice_write", "type quickmark_payer 离线付款方", "click add_pinmu", "type dialog_form_product_name 办公用品",
					"type dialog_form_product_price " + price, "type dialog_form_product_number 1", "click dialog_form_sure",
					"click button_save", "clickText 确定", "clickText 确定并打印", "clickText 继续", "clickText 取消");
		}
		run("click radiobutton_set", "click btn_setting_offline");
		assertEquals(2, rows(Color.YELLOW));
		// log out and in again: the service sends them (11633) to the server, which holds them already
		run("back", "click tv_cancel");
		run(java.util.Arrays.copyOfRange(LOGIN, 3, LOGIN.length));
		String money = app.look().replaceAll("(?s).*(tv_already_money: \\S+).*", "$1");
		run("click radiobutton_set", "click btn_setting_offline");
		for (int i = 0; i < 30 && rows(Color.GREEN) < 2; i++) {
			run("wait 1000", "click btn_title_right");
		}
		assertEquals(2, rows(Color.GREEN));
		// the upload counts neither the numbers nor the amount again
		assertEquals(n + 2, next());
		run("back", "click radiobutton_homepage");
		assertTrue(money, app.look().contains(money));
	}
}
