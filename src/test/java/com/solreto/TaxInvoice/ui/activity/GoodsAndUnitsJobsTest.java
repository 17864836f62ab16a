/*
 * Robolectric tests that drive the app through a Launcher with text steps, after the shared login
 * steps of ScreensTest.LOGIN, and check the settings tab's goods list and the home tab's
 * counterparty list against what the server returns through the same TaxInvoiceClient calls the
 * screens make. run pauses after any step listed in SERVER, because those answers arrive on plain
 * threads. row turns a shown text into the list position that "item" steps take, and qrText
 * decodes the drawn QR card with zxing. pick stands in for a tap on the certificate-type dropdown
 * inside the counterparty dialog.
 */
package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.ScreensTest;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.ui.dialog.DialogAddForm;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice.model.InvoiceLine;
import com.solreto.invoice.model.InvoiceSummary;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common goods list, counterparties with their QR card, and the checks of their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndUnitsJobsTest {

	/**
	 * Set anew by each test, through open or directly; every helper reads app.current(), so
	 * nothing here works before a start and login.
	 */
	private Launcher app;

	/** Logs in as operator 张三 and opens the screen behind the tab's entry; waits for its list from the server. */
	private void open(String tab, String entry) throws Exception {
		app = new Launcher();
		app.start();
		// The login steps are replayed one by one; the tab and entry clicks follow through run,
		// and since "click btn_inventory" and "click tv_maintain" are in SERVER, each entry waits
		// for its list.
		for (String s : ScreensTest.LOGIN) {
			app.step(s);
		}
		run("click " + tab, "click " + entry);
	}

	/** Steps that ask the server on a plain thread, which the launcher does not wait for. */
	private static final List<String> SERVER = Arrays.asList("click btn_inventory", "click tv_maintain", "click btn_queding",
			"click dialog_unit_sure", "clickText 停用", "clickText 删除", "clickText 禁用", "clickText 确定");

	private String run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
			// The step must equal a SERVER entry exactly, so "click btn_queding" gets the pause
			// while any "type ..." step never does.
			if (SERVER.contains(s)) {
				app.step("wait 1500");
			}
		}
		// Returns the look after the last step and its pause, so callers test the screen as it
		// stands at the end.
		return app.look();
	}

	private void sees(String text, String... steps) throws Exception {
		String seen = run(steps);
		assertTrue(text + " in\n" + seen, seen.contains(text));
	}

	/** The list position of the row that shows the text (row 0 is the pull-to-refresh header). */
	private int row(int listId, String text) {
		ListView list = (ListView) app.current().findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (contains(list.getChildAt(i), text)) {
				// A ListView's children are only its visible rows, so the child index is shifted
				// by the first visible position; e.g. first visible 0 and a match at child 2 gives
				// 2, the header at row 0 included.
				return list.getFirstVisiblePosition() + i;
			}
		}
		// Throwing instead of returning a sentinel fails the test with the sought text.
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Substring match on this view, then depth-first through the children of any ViewGroup.
	 */
	private static boolean contains(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The server's goods, asked as the screen asks (11631, "4"), by name. */
	private static InvoiceLine good(String name) {
		// Each item's name is matched against getInvoiceCode, the field this list carries it in;
		// null when no item matches, which the delete checks rely on.
		List goods = TaxInvoiceClient.queryGoodsItems(LoginReturnData.uinfo, new QueryResult(), LoginReturnData.uinfo.getAddress(),
				new InvoiceLine(), "4", "0");
		for (Object o : goods) {
			if (((InvoiceLine) o).getInvoiceCode().equals(name)) {
				return (InvoiceLine) o;
			}
		}
		return null;
	}

	/** The server's counterparty with that certificate number, asked as the screen asks (25501). */
	private static InvoiceSummary unit(String number) {
		// Only the array returned for these arguments is searched, matching the certificate number
		// against getAccount; null when absent.
		InvoiceSummary[] units = TaxInvoiceClient.queryCustomers(LoginReturnData.uinfo, new QueryResult(),
				LoginReturnData.uinfo.getAddress(), "1", "30");
		for (InvoiceSummary u : units) {
			if (u.getAccount().equals(number)) {
				return u;
			}
		}
		return null;
	}

	/** The QR card's text, read back from the drawn bitmap with zxing core. */
	private String qrText() throws Exception {
		// The pixels are copied row by row with the width as stride into ARGB ints for
		// RGBLuminanceSource; decode throws if no code is found.
		Bitmap b = ((BitmapDrawable) ((ImageView) app.current().findViewById(R.id.business_qr)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))))
				.getText();
	}

	@Test
	public void goodsListAddEditDisableDelete() throws Exception {
		open("radiobutton_set", "btn_inventory");
		String seen = app.look();
		// The counts are shown with two spaces after the label.
		assertTrue(seen, seen.contains("tv_product_name: 打印纸") && seen.contains("tv_enable_number: 启用  3"));
		// the remark fills itself with the name's upper-case pinyin initials
		assertTrue(run("click btn_add", "type et_product_name 订书机").contains("et_note: [DSJ]"));
		sees("tv_enable_number: 启用  4", "type et_unit 个", "type et_unit_price 15.5", "type et_discount 0.9", "click btn_queding");
		InvoiceLine g = good("订书机");
		// Read by field: getPrice holds the remark DSJ, getSequenceNo the unit, getAmount the
		// price at two places (15.5 becomes 15.50), getQuantity the discount and getUnit the
		// enabled flag.
		assertEquals("DSJ|个|15.50|0.90|1", g.getPrice() + "|" + g.getSequenceNo() + "|" + g.getAmount() + "|" + g.getQuantity() + "|" + g.getUnit());

		// The position is found before each tap, since rows shift as goods are added or removed.
		run("item listview " + row(R.id.listview, "订书机"), "clickText 修改");
		assertTrue(app.look().contains("et_unit_price: [15.50]"));
		run("type et_unit_price 16", "click btn_queding");
		assertEquals("16.00", good("订书机").getAmount());

		// Disabling moves the good to the disabled count and its server flag becomes "0".
		sees("tv_disable_number: 禁用  1", "item listview " + row(R.id.listview, "订书机"), "clickText 停用");
		assertEquals("0", good("订书机").getUnit());

		// Deleting the disabled good leaves the enabled count at 3 and removes it from the server
		// and the screen.
		sees("tv_enable_number: 启用  3", "item listview " + row(R.id.listview, "订书机"), "clickText 删除");
		assertNull(good("订书机"));
		assertTrue(!app.look().contains("订书机"));
	}

	@Test
	public void counterpartiesAddEditDisableDeleteAndQrCard() throws Exception {
		open("radiobutton_homepage", "tv_maintain");
		// the taxpayer's own card, as the home tab hands it on
		String card = qrText();
		assertEquals("重庆示例商贸有限公司", TaxInvoiceUtil.getMappedValue(card, "N"));
		assertEquals("500100123", TaxInvoiceUtil.getMappedValue(card, "SBH"));

		assertTrue(run("click btn_exchange_unit_add", "type et_exchange_certificate_number 91500100MA5U7Q6R5T",
				"type et_exchange_cn_name 重庆新单位有限公司").contains("et_exchange_cn_spell: [CQXDWYXGS]"));
		sees("tv_exchange_unit_enable_number: 启用  2", "click dialog_unit_sure");
		InvoiceSummary u = unit("91500100MA5U7Q6R5T");
		// getTaxNo holds the name, getAddress the initials, getPhone the certificate type's label
		// and getBank the enabled flag.
		assertEquals("重庆新单位有限公司|CQXDWYXGS|纳税人识别号|1", u.getTaxNo() + "|" + u.getAddress() + "|" + u.getPhone() + "|" + u.getBank());

		// a chosen partner's card reads back to that partner
		run("item lv_exchange_unit " + row(R.id.lv_exchange_unit, "重庆新单位有限公司"));
		card = qrText();
		assertEquals("重庆新单位有限公司", TaxInvoiceUtil.getMappedValue(card, "N"));
		assertEquals("91500100MA5U7Q6R5T", TaxInvoiceUtil.getMappedValue(card, "SBH"));

		// After the edit the row shows the name followed by the certificate number in parentheses.
		sees("重庆新单位股份有限公司(91500100MA5U7Q6R5T)", "clickText 编辑", "type et_exchange_cn_name 重庆新单位股份有限公司",
				"click dialog_unit_sure");
		assertEquals("重庆新单位股份有限公司", unit("91500100MA5U7Q6R5T").getTaxNo());

		sees("tv_exchange_unit_disable_number: 禁用  1", "item lv_exchange_unit " + row(R.id.lv_exchange_unit, "股份"), "clickText 禁用");
		assertEquals("0", unit("91500100MA5U7Q6R5T").getBank());

		// Deleting asks for a confirmation; "clickText 确定" is in SERVER, so the wait follows it.
		run("item lv_exchange_unit " + row(R.id.lv_exchange_unit, "股份"), "clickText 删除", "clickText 确定");
		assertNull(unit("91500100MA5U7Q6R5T"));
		assertTrue(!app.look().contains("股份"));
	}

	// the goods dialog's checks and length filters
	@Test
	public void goodsDialogChecks() throws Exception {
		open("radiobutton_set", "btn_inventory");
		run("click btn_add");
		// Each toast names the first failing rule, so fields are filled one at a time; e.g. price
		// 0 with discount 1 fails only the price-above-zero rule.
		sees("toast: 商品名称不能为空", "click btn_queding");
		sees("toast: 单价不能为空", "type et_product_name 胶水", "click btn_queding");
		sees("toast: 折扣不能为空", "type et_unit_price 0", "click btn_queding");
		sees("toast: 单价必须大于0", "type et_discount 1", "click btn_queding");
		sees("toast: 折扣必须大于0且小于等于1", "type et_unit_price 2", "type et_discount 0", "click btn_queding");
		// The 16-character name is cut to 15, so its tail "十一二三四五六" can no longer appear while
		// "十一二三四五" still does.
		sees("toast: 商品名称的字符长度不能超过15", "type et_product_name 一二三四五六七八九十一二三四五六");
		assertTrue(!app.look().contains("十一二三四五六"));
		sees("toast: 单位的字符长度不能超过3", "type et_unit 一二三四");
		assertNull(good("胶水"));
	}

	// the counterparty dialog's checks, per certificate type
	@Test
	public void unitDialogChecks() throws Exception {
		open("radiobutton_homepage", "tv_maintain");
		run("click btn_exchange_unit_add");
		sees("toast: 证件号码不能为空", "click dialog_unit_sure");
		sees("toast: 单位名称不能为空", "type et_exchange_certificate_number 12345678", "click dialog_unit_sure");
		sees("toast: 请输入9~20位的纳税人识别号", "type et_exchange_cn_name 个体户", "click dialog_unit_sure");
		// Choosing the second type switches the length rule, so the same 8 digits now fail the
		// 9–20 organisation code check.
		pick(1);
		sees("toast: 请输入长度为9-20位的组织机构代码", "type et_exchange_certificate_number 12345678", "click dialog_unit_sure");
		pick(2);
		sees("toast: 请输入正确的身份证号", "type et_exchange_certificate_number 500101199013320012", "click dialog_unit_sure");
		// an id number takes letters and digits only, up to 18
		sees("toast: 只能输入字母，数字", "type et_exchange_certificate_number 5001-0119");
		assertNull(unit("500101199013320012"));
	}

	/** Picks the certificate type from the dropdown, as a tap on its row does. */
	private void pick(int position) throws Exception {
		// The dropdown sits in the dialog fragment tagged "dialogAddUnit", reached through the
		// activity's support fragment manager.
		AutoCompleteTextView type = (AutoCompleteTextView) ((FragmentActivity) app.current()).getSupportFragmentManager()
				.findFragmentByTag("dialogAddUnit").getView().findViewById(R.id.et_exchange_certificate_type);
		type.setText(((IntentDataInfo) type.getAdapter().getItem(position)).getExtraString());
		// The listener gets a null parent and view, with the position doubling as the id; settle
		// then lets the dialog react.
		type.getOnItemClickListener().onItemClick(null, null, position, position);
		app.settle();
	}

	// leftover: the dialog twin of AddFormActivity opens over its host
	@Test
	public void dialogAddFormOpens() throws Exception {
		app = new Launcher();
		app.start();
		for (String s : ScreensTest.LOGIN) {
			app.step(s);
		}
		// The host screen is started with an IntentDataInfo extra; the dialog gets a bundle with
		// an empty detail and item list, and the test passes once its save button shows.
		app.launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddInvoiceActivity.class)
				.putExtra("extra_info", new IntentDataInfo("批发业")));
		InvoiceBundle bundle = new InvoiceBundle();
		bundle.setDetail(new InvoiceItemRecord());
		bundle.setItems(new ArrayList());
		Bundle args = new Bundle();
		args.putSerializable("extra_info", bundle);
		DialogAddForm form = new DialogAddForm();
		form.setArguments(args);
		form.show(((FragmentActivity) app.current()).getSupportFragmentManager(), "dialogAddForm");
		app.settle();
		assertTrue(app.look().contains("dialog_form_save"));
	}
}
