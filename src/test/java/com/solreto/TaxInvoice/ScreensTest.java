package com.solreto.TaxInvoice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.UserNameInformation;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice.model.InvoiceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Every activity the manifest declares opens, with what its caller in the app passes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** First start to the main screen as operator 张三 of the seed. */
	public static final String[] LOGIN = login("500100123001", "111111");
	/** The same as the taxpayer's administrator (the only user of the allocation/permission screens). */
	public static final String[] ADMIN_LOGIN = login("5001001230", "123456");

	static String[] login(String user, String password) {
		return new String[] {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username " + user, "type et_password " + password, "click btn_login", "back"};
	}

	@Test
	public void everyDeclaredScreenOpens() throws Exception {
		Launcher app = new Launcher();
		app.start();
		for (String s : ADMIN_LOGIN) {
			app.step(s);
		}
		Application ctx = RuntimeEnvironment.getApplication();
		for (ActivityInfo a : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			String name = a.name.substring(a.name.lastIndexOf('.') + 1);
			Intent intent = new Intent().setClassName(ctx, a.name);
			putCallerExtras(name, intent);
			app.launch(intent);
			// After install the welcome screen goes on to login; the main screen asks for a printer first.
			String shown = name.equals("WelcomeActivity") ? "LoginActivity" : name.equals("MainActivity") ? "DeviceListActivity" : name;
			assertEquals(a.name, shown, app.current().getClass().getSimpleName());
		}
	}

	/** The extras the app's own caller of each screen always passes. */
	private static void putCallerExtras(String screen, Intent intent) {
		switch (screen) {
		case "AddInvoiceActivity": // InvoiceIssuingActivity, adding the first item of an industry
			IntentDataInfo industry = new IntentDataInfo("批发业");
			intent.putExtra("extra_info", industry);
			break;
		case "AddFormActivity": // AddInvoiceActivity, once an item is chosen
			InvoiceBundle bundle = new InvoiceBundle();
			bundle.setExtraString("批发业");
			bundle.setDetail(new InvoiceItemRecord());
			bundle.getDetail().setRemark("日用品");
			bundle.setItems(new ArrayList());
			intent.putExtra("extra_info", bundle);
			break;
		case "ConfirmInformation": // IdentityCertification after the taxpayer query
		case "AutonymAuthentication": // ConfirmInformation
			UserNameInformation info = new UserNameInformation();
			info.setNSRDJXH("500100123");
			info.setNSRMC("重庆示例商贸有限公司");
			info.setNSRSBH("91500100MA5U2X3Y4Z");
			info.setNSRBM("5001001230");
			info.setJYDZ("重庆市示例区示例路1号");
			info.setSSSWJG("重庆市示例区税务局");
			info.setSSZGFS("查账征收");
			intent.putExtra("info", info).putExtra("password", "123456");
			break;
		case "BusinessDisposeActivity": // HomePageActivity's 冲红/作废/补打
			intent.putExtra("ACTIVITY_TYPE", "RUSH_RED");
			break;
		case "MoreVagueInfoList": // MoreVagueInfo's query result
			InvoiceRecord record = new InvoiceRecord();
			record.setInvoiceCode("150001620001");
			record.setInvoiceNumber("00002001");
			record.setIssueDate("2024-01-05 09:30:00");
			record.setTotalMoney("25.00");
			record.setStatus("1");
			record.setTotalCount("1");
			record.setTotalAmount("25.00");
			intent.putExtra("list", new ArrayList<>(Collections.singletonList(record)));
			break;
		case "InvoiceDetails": // BusinessDisposeActivity's query
		case "InventoryDetailsActivity": // InvoiceDetails
		case "InvoiceRedActivity": // InvoiceDetails, 冲红
		case "InvoiceComplementPlayActivity": // InvoiceDetails, 补打
			InvoiceHeader invoice = new InvoiceHeader();
			invoice.setCode("150001620001");
			invoice.setNumber("00002001");
			invoice.setKind("51");
			invoice.setState("1");
			invoice.setTotal("25.00");
			invoice.setPayer("重庆某某餐饮有限公司");
			invoice.setEmail("批发业");
			invoice.setRemark("");
			invoice.setExtraE("20240105093000");
			intent.putExtra("data", invoice).putExtra("list", new ArrayList()).putExtra("form", new ArrayList())
					.putExtra("ACTIVITY_TYPE", "RUSH_RED");
			break;
		default:
			break;
		}
	}
}
