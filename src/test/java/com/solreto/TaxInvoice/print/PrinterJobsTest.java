package com.solreto.TaxInvoice.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.PrinterManager;
import com.solreto.invoice.PrinterType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;

/** The Bluetooth printer, from the app's start, with the Launcher's paired printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterJobsTest {

	static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0);
	}

	/** A paired printer, then from the first start to the screen after login. */
	static Launcher login() throws Exception {
		Launcher app = new Launcher();
		app.pairPrinter();
		return login(app);
	}

	static Launcher login(Launcher app) throws Exception {
		app.start();
		for (String s : new String[] {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username 500100123001", "type et_password 111111", "click btn_login"}) {
			app.step(s);
		}
		waitFor(app, "tv_taxpayer", "tv_device_name");
		return app;
	}

	/** Lets time pass until the screen shows one of the texts (server calls run on plain threads). */
	static void waitFor(Launcher app, String... texts) throws Exception {
		for (int i = 0; i < 40; i++) {
			for (String t : texts) {
				if (app.look().contains(t)) {
					return;
				}
			}
			app.step("wait 250");
		}
	}

	static void has(Launcher app, String... texts) {
		String look = app.look();
		for (String t : texts) {
			assertTrue(t + " in\n" + look, look.contains(t));
		}
	}

	/** Home: a roll invoice with one line, saved up to the confirmation of code and number. */
	static void issueRoll(Launcher app) throws Exception {
		for (String s : new String[] {"click tv_invoice_write", "type quickmark_payer 重庆某某有限公司", "type et_sbh 915001000000000001",
				"click add_pinmu", "type dialog_form_product_name 办公用品", "type dialog_form_product_price 12.5",
				"type dialog_form_product_number 2", "click dialog_form_sure", "click button_save", "clickText 确定并打印"}) {
			app.step(s);
		}
	}

	@After
	public void bluetoothOff() {
		shadowOf(BluetoothHelper.getInstance().getAdapter()).setEnabled(false);
		PrintManager.getInstance((Handler) null).close();
	}

	@Test
	public void issuedWithoutPrinterConnectsFromDeviceListAndPrints() throws Exception {
		Launcher app = login();
		// no saved printer: the device list shows the bonded printer; the scan finds no other
		has(app, "BT Printer\n" + Launcher.PRINTER_ADDRESS, "未找到设备", "btn_scan: 重新扫描");
		app.step("back");
		has(app, "bluetooth_state: 打印机未连接");
		issueRoll(app);
		// no printer: continue, cancel or connect; connect opens the device list and saves the choice
		has(app, "打印机未连接，是否继续开票？");
		app.step("clickText 连接打印机");
		app.step("item lv_paired_devices 0");
		assertEquals("InvoiceIssuingActivity", app.current().getClass().getSimpleName());
		assertEquals(Launcher.PRINTER_ADDRESS, config().getString("deviceAddress", ""));
		assertEquals(3, PrintManager.getInstance().getState());
		assertEquals("", app.printed());
		app.step("click button_save");
		app.step("clickText 确定并打印");
		waitFor(app, "开票成功");
		has(app, "开票成功，是否继续开具下一张？");
		// the default printer's form: number, payee and taxpayer code each on their own line, then lines and total
		String printed = app.printed();
		for (String s : new String[] {"       00002001\n", "       重庆示例商贸有限公司\n", "91500100MA5U2X3Y4Z\n", "办公用品        12.50     2        25.00",
				"       贰拾伍元整\n"}) {
			assertTrue(s + " in\n" + printed, printed.contains(s));
		}
	}

	@Test
	public void savedPrinterConnectsAtStartAndBluetoothOffClearsIt() throws Exception {
		config().edit().putString("deviceAddress", Launcher.PRINTER_ADDRESS).commit();
		Launcher app = login();
		assertEquals("MainActivity", app.current().getClass().getSimpleName());
		has(app, "bluetooth_state: 打印机已连接");
		app.step("click radiobutton_set");
		has(app, "btn_setting_bluetooth: 关闭蓝牙");
		app.step("click btn_setting_bluetooth");
		has(app, "btn_setting_bluetooth: 开启蓝牙");
		assertEquals("", config().getString("deviceAddress", null));
		assertEquals("closed", config().getString("blutoothState", null));
		app.step("click radiobutton_homepage");
		has(app, "bluetooth_state: 打印机未连接");
	}

	@Test
	public void savedPrinterOutOfReachShowsNotConnected() throws Exception {
		config().edit().putString("deviceAddress", Launcher.PRINTER_ADDRESS).commit();
		Launcher app = new Launcher();
		app.pairPrinter();
		BluetoothDevice printer = BluetoothHelper.getInstance().getAdapter().getRemoteDevice(Launcher.PRINTER_ADDRESS);
		// Robolectric's socket fails to connect once closed
		printer.createRfcommSocketToServiceRecord(null).close();
		login(app);
		// the connecting dialog is gone, the home tab says so, and the printer stays not connected
		String look = app.look();
		assertFalse(look, look.contains("正在连接蓝牙"));
		has(app, "bluetooth_state: 打印机未连接");
		assertEquals(4, PrintManager.getInstance().getState());
	}

	@Test
	public void chosenPrinterModelPrintsInItsLayout() throws Exception {
		config().edit().putString("deviceAddress", Launcher.PRINTER_ADDRESS).commit();
		Launcher app = login();
		// settings tab, more settings, the printer model: 映美TP535 prints the invoice with its captions
		for (String s : new String[] {"click radiobutton_set", "click btn_system_setting", "click btn_system_setting_bluetooth",
				"clickText 映美TP535", "back", "back", "click radiobutton_homepage"}) {
			app.step(s);
		}
		assertEquals("映美TP535", config().getString("printer", ""));
		issueRoll(app);
		waitFor(app, "开票成功");
		String printed = app.printed();
		assertTrue(printed, printed.contains("机打代码: 150001620001"));
		assertTrue(printed, printed.contains("合计人民币(大写)  贰拾伍元整"));
	}

	@Test
	public void deviceListShowsNamedNewDevicesOnceAndReturnsOnlyAnAddress() throws Exception {
		Launcher app = new Launcher();
		app.pairPrinter();
		app.start();
		app.step("start DeviceListActivity");
		Activity list = app.current();
		// the scan found nothing: its placeholder row is no device
		app.step("item lv_new_devices 0");
		assertEquals(list, app.current());
		// a new scan: a named new device (seen twice), an unnamed one and the bonded printer
		list.findViewById(R.id.btn_scan).performClick();
		BluetoothDevice other = BluetoothHelper.getInstance().getAdapter().getRemoteDevice("66:12:34:56:78:9B");
		shadowOf(other).setName("Printer 2");
		BluetoothDevice unnamed = BluetoothHelper.getInstance().getAdapter().getRemoteDevice("66:12:34:56:78:9C");
		for (BluetoothDevice d : new BluetoothDevice[] {other, other, unnamed,
				BluetoothHelper.getInstance().getAdapter().getRemoteDevice(Launcher.PRINTER_ADDRESS)}) {
			list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		}
		app.settle();
		String look = app.look();
		assertTrue(look, look.endsWith("其他可用设备\n  tv_device_name: Printer 2\n66:12:34:56:78:9B\n  btn_scan: 重新扫描\n"));
		app.step("item lv_new_devices 0");
		assertTrue(list.isFinishing());
		assertEquals("66:12:34:56:78:9B", shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
	}

	@Test
	public void everyPrinterNameSelectsItsTypeAndOnlyAConnectionPrints() throws Exception {
		Launcher app = new Launcher();
		app.pairPrinter();
		app.start();
		Invoice invoice = new Invoice();
		for (String field : new String[] {"Machine", "MachineCode", "Industry", "PayeeOrg", "TaxpayerCode", "InvoiceDate", "Payee", "Payer",
				"Amount", "AmountInWords", "InvoiceCode", "InvoiceNumber", "Remark", "InstitutionDesignation", "PayerId"}) {
			Invoice.class.getMethod("set" + field, String.class).invoke(invoice, field);
		}
		invoice.addDetail(new InvoiceDetail("办公用品", "12.5", "2", "25"));
		PrintManager manager = PrintManager.getInstance(RuntimeEnvironment.getApplication());
		// not connected: nothing reaches the printer
		manager.print(invoice);
		assertEquals("", app.printed());
		BluetoothDevice printer = BluetoothHelper.getInstance().getAdapter().getRemoteDevice(Launcher.PRINTER_ADDRESS);
		manager.connect(printer);
		app.settle();
		assertEquals(3, manager.getState());
		// the names of array_printer in order are YM, YK, SBY, APS, ZY, XIJI, YMZS, CTPZ; "其他" and none are NULL
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_printer);
		PrinterType[] types = {PrinterType.YM, PrinterType.YK, PrinterType.SBY, PrinterType.APS, PrinterType.ZY, PrinterType.XIJI,
				PrinterType.YMZS, PrinterType.CTPZ, PrinterType.NULL, PrinterType.NULL};
		for (int i = 0; i < types.length; i++) {
			config().edit().putString("printer", i < names.length ? names[i] : "").commit();
			ByteArrayOutputStream expected = new ByteArrayOutputStream();
			PrinterManager.getInstance().setOutput(expected).selectPrinter(types[i]).print(invoice);
			manager.print(invoice);
			assertEquals(i + " " + types[i], Launcher.render(expected.toByteArray()), app.printed());
		}
		// the link breaks while printing: the printer counts as disconnected, not as printed
		shadowOf(printer.createRfcommSocketToServiceRecord(null)).setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("link lost");
			}
		});
		manager.print(invoice);
		assertEquals(4, manager.getState());
	}
}
