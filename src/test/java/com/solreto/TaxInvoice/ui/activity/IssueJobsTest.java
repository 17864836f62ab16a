package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Issuing a roll / flat invoice from the home tab, goods lists, payer by QR, voice and saved counterparties. */
@RunWith(RobolectricTestRunner.class)
public class IssueJobsTest {

	private Launcher app;
	/** What the user has seen so far (toasts are reported once), and where the last wait ended. */
	private final StringBuilder seen = new StringBuilder();
	private int mark;

	@After
	public void clear() {
		System.clearProperty("capture.image");
		System.clearProperty("speech.text");
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(false);
		PrintManager.getInstance((Handler) null).close();
	}

	/** From the first start to the main screen (leaving the device list the login opens without a printer). */
	private void login(String user, String password) throws Exception {
		app = new Launcher();
		app.start();
		run("page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000", "type et_username " + user,
				"type et_password " + password, "click btn_login");
		if (screen().equals("DeviceListActivity")) {
			run("back");
		}
		assertEquals(app.look(), "MainActivity", screen());
	}

	private String run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
		String look = app.look();
		seen.append(look);
		return look;
	}

	private void sees(String text, String... steps) throws Exception {
		String seen = run(steps);
		assertTrue(text + " in\n" + seen, seen.contains(text));
	}

	private String screen() {
		return app.current().getClass().getSimpleName();
	}

	private String field(int id) {
		return ((EditText) app.current().findViewById(id)).getText().toString();
	}

	/** Lets the worker threads the screens start (upload, goods download) finish. */
	private void waitFor(String text) throws Exception {
		for (int i = 0; i < 40 && seen.indexOf(text, mark) < 0; i++) {
			run("wait 250");
		}
		assertTrue(text + " in\n" + seen.substring(mark), seen.indexOf(text, mark) >= 0);
		mark = seen.length();
	}

	/** A touch on the view, as a finger opens a dropdown. */
	private void touch(int id) throws Exception {
		app.current().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		app.current().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		app.settle();
	}

	private static String one(String sql, String... args) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tax_solreto.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = d.rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			d.close();
		}
	}

	/** A QR code of the text in a PNG file, for the capture stand-in (-Dcapture.image). */
	private static void qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File f = File.createTempFile("qrcode", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		System.setProperty("capture.image", f.getPath());
	}

	private static String next(String number) {
		return String.format("%08d", Long.parseLong(number) + 1);
	}

	/** A roll invoice (kind 51) with no printer: uploaded, stored, number and quota advanced, the next one offered. */
	@Test
	public void rollInvoiceFromHome() throws Exception {
		// the administrator holds both kinds: the home tab asks which one
		login("5001001230", "123456");
		run("click tv_invoice_write", "click bt_juanshi");
		assertEquals("InvoiceIssuingActivity", screen());
		assertEquals("51", LoginReturnData.fpzl_bm);
		assertFalse(app.current().findViewById(R.id.linear_remark).isShown());   // 备注 is for flat invoices only
		String number = field(R.id.et_invoice_number);
		String quota = one("select Kpje from WLFP_KPYQX where Fpzl_dm='51'");
		run("click add_pinmu", "type dialog_form_product_name 文具", "type dialog_form_product_price 3.00",
				"type dialog_form_product_number 1", "click dialog_form_sure");
		run("click add_pinmu", "type dialog_form_product_name 日用品", "type dialog_form_product_price 12.50",
				"type dialog_form_product_number 2");
		sees("dialog_form_product_money: [25.00]");
		sees("tv_metabolism_money: 28.00", "click dialog_form_sure");
		// the first line's 删除 removes that line alone
		sees("tv_metabolism_money: 25.00", "click item_delete");
		run("type quickmark_payer 重庆某某餐饮有限公司", "type et_sbh 91500100MA5U9X8Y7W", "click button_save");
		sees("发票号码：" + number);
		sees("打印机未连接，是否继续开票？", "clickText 确定并打印");
		run("clickText 继续");
		waitFor("开票成功，是否继续开具下一张？");
		assertEquals("51", one("select tk_fpzl_dm from fapiaotiankai where tk_haoma=?", number));
		assertEquals("重庆某某餐饮有限公司", one("select tk_fukuanfang from fapiaotiankai where tk_haoma=?", number));
		assertEquals("日用品", one("select pm_pinmu from fapiaotiankai_pinmu_info where pm_haoma=?", number));
		// what is printed: the item's name, without the invoice number
		assertEquals("日用品", ((InvoiceIssuingActivity) app.current()).invoice.getDetails().get(0).getItemName());
		assertEquals(1, ((InvoiceIssuingActivity) app.current()).invoice.getDetails().size());
		assertEquals(number, one("select Zjsyh from WLFP_KPYHD where Fpzl_dm='51'"));
		assertEquals(Double.parseDouble(quota) - 25, Double.parseDouble(one("select Kpje from WLFP_KPYQX where Fpzl_dm='51'")), 0.001);
		run("clickText 下一张");
		assertEquals(next(number), field(R.id.et_invoice_number));
		assertEquals("", field(R.id.quickmark_payer));
		sees("tv_metabolism_money: 0.00");
	}

	/** A flat invoice (kind 53) whose line carries a goods list from the server; list uploaded and printed. */
	@Test
	public void flatInvoiceWithGoodsList() throws Exception {
		// Bluetooth on with a saved printer: the main screen connects to it
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(true);
		RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit()
				.putString("deviceAddress", "00:11:22:33:44:55").commit();
		login("5001001230", "123456");
		run("click tv_invoice_write", "click bt_pingtui");
		assertEquals("53", LoginReturnData.fpzl_bm);
		assertTrue(app.current().findViewById(R.id.linear_remark).isShown());
		String number = field(R.id.et_invoice_number);
		run("click add_pinmu");
		assertEquals("AddInvoiceActivity", screen());
		touch(R.id.tv_item_list);
		run("clickText 办公用品", "click add_pinmu");
		assertEquals("AddFormActivity", screen());
		// no goods kept yet: they come from the server (11631) into WLFP_SPQD
		waitFor("toast: 操作成功");
		assertEquals("3", one("select count(*) from WLFP_SPQD"));
		touch(R.id.dialog_form_product_name);
		sees("dialog_form_product_price: [25.00]", "clickText 打印纸");
		run("type dialog_form_product_name 打印纸", "type dialog_form_product_number 4", "click dialog_form_add");
		sees("dialog_form_total: " + app.current().getString(R.string.form_product_this_total) + "100.00");
		run("click dialog_form_save");
		sees("et_money: [100.00]");
		run("click btn_save", "type quickmark_payer 重庆某某餐饮有限公司", "type et_sbh 91500100MA5U9X8Y7W", "click button_save",
				"clickText 确定并打印");
		waitFor("即将开始打印清单发票，请准备好A4纸张");
		run("clickText 确定");
		waitFor("开票成功，是否继续开具下一张？");
		assertEquals("办公用品", one("select pm_pinmu from fapiaotiankai_pinmu_info where pm_haoma=?", number));
		assertEquals("详见销货清单 办公用品", ((InvoiceIssuingActivity) app.current()).invoice.getDetails().get(0).getItemName());
		QueryResult r = new QueryResult();
		List<?> list = TaxInvoiceClient.queryInvoiceItems(LoginReturnData.uinfo, r, LoginReturnData.uinfo.getAddress(),
				"150001630001", number, "1");
		assertEquals(1, list.size());
		assertEquals("打印纸", ((InvoiceItemRecord) list.get(0)).getGoodsName());
	}

	/** The payer from a QR code, from the home tab (vCard form) and from the issuing screen's icon (other forms). */
	@Test
	public void payerFromQrCode() throws Exception {
		login("500100123001", "111111");
		qr("BEGIN:VCARD\r\nVERSION:4.0\r\nN:重庆某某餐饮有限公司\r\nSBH:91500100MA5U9X8Y7W\r\nEND:VCARD\r\n");
		run("click tv_qrcode");
		assertEquals("InvoiceIssuingActivity", screen());
		assertEquals("重庆某某餐饮有限公司", field(R.id.quickmark_payer));
		assertEquals("91500100MA5U9X8Y7W", field(R.id.et_sbh));
		qr("名称：重庆示例商店\n纳税人识别号：500100777888999");
		run("click erweima");
		assertEquals("重庆示例商店", field(R.id.quickmark_payer));
		assertEquals("500100777888999", field(R.id.et_sbh));
		qr("重庆第三商店\n500100111222333");
		run("click erweima");
		assertEquals("重庆第三商店", field(R.id.quickmark_payer));
		assertEquals("500100111222333", field(R.id.et_sbh));
		qr(" ");
		sees("toast: 对不起，二维码未能识别", "click erweima");
		assertEquals("重庆第三商店", field(R.id.quickmark_payer));
	}

	/** The payer by voice; punctuation dropped, the id cleared, a new dictation replaces the old one. */
	@Test
	public void payerByVoice() throws Exception {
		login("500100123001", "111111");
		run("click tv_invoice_write", "type et_sbh 91500100MA5U9X8Y7W", "set speech.text 重庆某某餐饮，有限公司。", "click voice");
		assertEquals("重庆某某餐饮有限公司", field(R.id.quickmark_payer));
		assertEquals("", field(R.id.et_sbh));
		run("set speech.text 个人", "click voice");
		assertEquals("个人", field(R.id.quickmark_payer));
	}

	/** The payer from the saved counterparties (kept once the counterparty screen has loaded them). */
	@Test
	public void payerFromSavedCounterparties() throws Exception {
		login("500100123001", "111111");
		run("click tv_maintain");
		assertEquals("ExchangeUnitsActivity", screen());
		run("back", "click tv_invoice_write", "click quickmark_payer", "clickText 重庆某某餐饮有限公司", "click bt_dialog_footer_ok");
		assertEquals("重庆某某餐饮有限公司", field(R.id.quickmark_payer));
		assertEquals("91500100MA5U9X8Y7W", field(R.id.et_sbh));
	}

	/** The issuing screen's and the line dialog's checks, the confirmations for an empty id / payer, and a refused upload. */
	@Test
	public void issuingChecks() throws Exception {
		login("500100123001", "111111");
		run("click tv_invoice_write");
		String number = field(R.id.et_invoice_number);
		sees("toast: 品目不能为空", "click button_save");
		run("click add_pinmu");
		sees("toast: " + app.current().getString(R.string.form_product_pinmu_hint), "click dialog_form_sure");
		sees("toast: " + app.current().getString(R.string.form_product_number_hint), "type dialog_form_product_name 日用品",
				"click dialog_form_sure");
		sees("toast: " + app.current().getString(R.string.form_product_price_hint), "type dialog_form_product_number 2",
				"click dialog_form_sure");
		sees("toast: 金额必须大于零", "type dialog_form_product_price 0", "click dialog_form_sure");
		run("type dialog_form_product_price 1", "click dialog_form_sure");
		for (int i = 0; i < 4; i++) {
			run("click add_pinmu", "type dialog_form_product_name 日用品", "type dialog_form_product_number 1",
					"type dialog_form_product_price 1", "click dialog_form_sure");
		}
		sees("toast: " + app.current().getString(R.string.prompt_max_add_pinmu), "click add_pinmu");
		sees("toast: " + app.current().getString(R.string.prompt_invoice_number_cannot_null), "type et_invoice_number ", "click button_save");
		sees("toast: 发票号码的长度必须为8位，请你仔细检查", "type et_invoice_number 1234567", "click button_save");
		sees("toast: " + app.current().getString(R.string.invoiceiuusing_sbh_error), "type et_invoice_number " + number,
				"type et_sbh 12345678", "click button_save");
		// no id, no payer: two confirmations, "是" makes the payer 个人
		sees(app.current().getString(R.string.invoiceiuusing_sbh_tip), "type et_sbh ", "click button_save");
		sees(app.current().getString(R.string.prompt_payer_cannot_null), "clickText 确定");
		run("clickText 是");
		assertEquals("个人", field(R.id.quickmark_payer));
		// a number outside the operator's range: the server refuses, the screen says why and offers no next invoice
		run("clickText 取消", "type et_invoice_number 00009999", "type et_sbh 91500100MA5U9X8Y7W", "click button_save",
				"clickText 确定并打印", "clickText 继续");
		waitFor("toast: 发票号码不在本开票员的号段内");
		assertFalse(app.look().contains("开票成功"));
		assertEquals(null, one("select tk_haoma from fapiaotiankai where tk_haoma='00009999'"));
	}

	/** The flat invoice's line and goods-list checks. */
	@Test
	public void goodsListChecks() throws Exception {
		login("500100123002", "222222");
		run("click tv_invoice_write", "click add_pinmu");
		sees("toast: 请选择品目", "click add_pinmu");
		sees("toast: " + app.current().getString(R.string.form_product_pinmu_hint), "click btn_save");
		touch(R.id.tv_item_list);
		run("clickText 办公用品", "type et_product_name 文件夹", "type et_price 8");
		sees("toast: 数量必须大于0", "type et_number 0", "click btn_save");
		sees("toast: 品目和商品名一共的字符长度不能超过20", "type et_number 1", "type et_product_name 一二三四五六七八九十一二三四五六七", "click btn_save");
		run("type et_product_name 文件夹", "click btn_save");
		// a line exists: no goods list for a second line
		run("click add_pinmu");
		sees("toast: 您已经添加过一条或多条品目", "click add_pinmu");
		run("click btn_back", "click add_pinmu");
		touch(R.id.tv_item_list);
		run("clickText 办公用品", "type et_product_name 签字笔", "type et_price 2", "type et_number 1", "click btn_save", "click add_pinmu");
		touch(R.id.tv_item_list);
		run("clickText 办公用品", "type et_product_name 夹子", "type et_price 2", "type et_number 1", "click btn_save");
		sees("toast: 平推发票最多只能添加三项", "click add_pinmu");
		// a fresh screen: the goods list's own checks
		run("click btn_back");
		run("click tv_invoice_write", "click add_pinmu");
		touch(R.id.tv_item_list);
		run("clickText 办公用品", "click add_pinmu");
		waitFor("toast: 操作成功");
		sees("toast: " + app.current().getString(R.string.form_product_name_hint), "click dialog_form_add");
		run("type dialog_form_product_name 打印纸", "type dialog_form_product_number 1", "type dialog_form_product_price 0",
				"type dialog_form_product_discount 1");
		sees("toast: 单价必须大于0", "click dialog_form_add");
		sees("toast: 折扣必须大于0且小于等于1", "type dialog_form_product_price 3", "type dialog_form_product_discount 0", "click dialog_form_add");
		sees("toast: 商品列表为空，不能清空", "click btn_clear", "clickText 确定");
		// a line being edited and then deleted is added again, not lost
		String total = "dialog_form_total: " + app.current().getString(R.string.form_product_this_total);
		sees(total + "3.00", "type dialog_form_product_discount 1", "click dialog_form_add");
		sees(total + "0.00", "item list 0", "click item_delete");
		sees(total + "3.00", "click dialog_form_add");
	}

	/** Issuing the last number of a range: the next invoice takes the first number of the next range. */
	@Test
	public void lastNumberOfARangeMovesToTheNextRange() throws Exception {
		login("5001001230", "123456");
		SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tax_solreto.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL("update WLFP_KPYHD set Zjsyh='00001999' where Fpzl_dm='51'");
		d.execSQL("insert into WLFP_KPYHD (Fpzl_dm, Fp_dm, Kpy_dm, Fpqh, Fpzh, Zjsyh) select Fpzl_dm, Fp_dm, Kpy_dm, '00003001', '00003100', ''"
				+ " from WLFP_KPYHD where Fpzl_dm='51'");
		d.close();
		run("click tv_invoice_write", "click bt_juanshi");
		assertEquals("00002000", field(R.id.et_invoice_number));
		run("click add_pinmu", "type dialog_form_product_name 文具", "type dialog_form_product_price 3.00",
				"type dialog_form_product_number 1", "click dialog_form_sure");
		run("type quickmark_payer 重庆某某餐饮有限公司", "type et_sbh 91500100MA5U9X8Y7W", "click button_save", "clickText 确定并打印", "clickText 继续");
		waitFor("开票成功，是否继续开具下一张？");
		run("clickText 下一张");
		assertEquals("00003001", field(R.id.et_invoice_number));
	}
}
