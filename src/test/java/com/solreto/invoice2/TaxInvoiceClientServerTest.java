/*
 * Runs TaxInvoiceClient calls and raw RequestBuilder requests against TaxServer, which is started
 * and reset before each test so every test sees the same data. login puts the account and, in the
 * company-name field, the password into a ClientConfig. Each call reports its outcome in the
 * shared QueryResult r, whose status is checked for ok or err. The tests cover login and the
 * queries after it, issuing, reading back and voiding an invoice, moving segments, quota and
 * permissions between the taxpayer and an operator, operator maintenance, customers and goods,
 * messages, over-limit records, and resends that have no second effect.
 */
package com.solreto.invoice2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceLine;
import com.solreto.invoice.model.InvoiceSummary;
import com.solreto.invoice.model.PartyInfo;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taxserver.TaxServer;

/** The app's TaxInvoiceClient against the invoice server stand-in (stubs/taxserver), seeded from stubs/taxserver/seed.txt. */
@RunWith(RobolectricTestRunner.class)
public class TaxInvoiceClientServerTest {
	/**
	 * DJXH matches the taxpayer id on the home screen; OP1 and OP2 add three digits to it, and the
	 * admin account 5001001230 adds one.
	 */
	private static final String DJXH = "500100123", OP1 = "500100123001", OP2 = "500100123002";
	private QueryResult r;

	@Before
	public void start() throws Exception {
		TaxServer.start();
		TaxServer.reset();
		r = new QueryResult();
	}

	/**
	 * Returns null and sets status err on a wrong password, as loginChecksPasswordAndSyncs shows.
	 */
	private ClientConfig login(String user, String pwd) {
		ClientConfig c = new ClientConfig();
		c.setVersion("tax-server.example");
		c.setSequence(5000);
		c.setAccount(user);
		c.setCompanyName(pwd);
		return TaxInvoiceClient.login(c, r);
	}

	/** Status of an id the screens send through RequestBuilder themselves. */
	private static String send(ClientConfig c, int id, String... kv) {
		// kv is read as key, value pairs, so an odd count runs past the array on the last key.
		Hashtable h = new Hashtable();
		for (int i = 0; i < kv.length; i += 2) h.put(kv[i], kv[i + 1]);
		// buildRequest returns the server's reply text. The status is the first column of the
		// first row of the first section, for example ok from a first line of as_return:ok|@|2.
		return RequestBuilder.parseRecords(RequestBuilder.parseFields(RequestBuilder.buildRequest(c, id, h))[0])[0][0];
	}

	@Test
	public void loginChecksPasswordAndSyncs() {
		assertNull(login(OP1, "wrong"));
		assertEquals("err", r.status);
		ClientConfig c = login(OP1, "111111");
		assertEquals(DJXH, c.getAddress());
		// These queries follow login in order, and the counts match the server's data.
		assertNotNull(TaxInvoiceClient.queryInvoicePermissions(c, r));
		assertEquals("ok", r.status);
		assertEquals(3, TaxInvoiceClient.queryIndustries(c, r).length);
		assertEquals(2, TaxInvoiceClient.queryInvoiceKinds(c, r).length);
		assertEquals(1, TaxInvoiceClient.queryNumberSegments(c, r).length);
		assertEquals(1, TaxInvoiceClient.queryCachePermissions(c, r).length);
		assertEquals("ok", r.status);
	}

	@Test
	public void issueReadBackAndVoid() {
		ClientConfig c = login(OP1, "111111");
		// The static kind code is set to the same 51 as the header before the upload.
		LoginReturnData.fpzl_bm = "51";
		InvoiceHeader h = new InvoiceHeader();
		h.setCode("150001620001");
		h.setNumber("00002001");
		h.setKind("51");
		// Here the setter names do not describe the values: quantity gets the registration number,
		// opening bank the operator account and extraE the issue time. The upload's column order
		// decides where each value ends up.
		h.setQuantity(DJXH);
		h.setState("1");
		h.setPayer("某客户");
		h.setTotal("120.50");
		h.setExtraE("20240310100000");
		h.setOpeningBank(OP1);
		h.setTotalAmount("120.50");
		InvoiceGoodsItem item = new InvoiceGoodsItem();
		item.setLineNo("1");
		item.setUnit("日用品");
		item.setTax("120.50");
		List items = new ArrayList();
		items.add(item);
		TaxInvoiceClient.uploadInvoiceWithType(c, r, h, items);
		assertEquals("ok", r.status);
		TaxInvoiceClient.uploadInvoiceWithType(c, r, h, items);   // a resend has no second effect
		assertEquals("ok", r.status);

		InvoiceHeader back = new InvoiceHeader();
		List backItems = new ArrayList();
		// queryInvoiceDetail fills back and backItems in place; the total and the single item come
		// back as sent.
		TaxInvoiceClient.queryInvoiceDetail(c, r, "150001620001", "00002001", "1", back, backItems);
		assertEquals("120.50", back.getTotal());
		assertEquals(1, backItems.size());
		List found = new ArrayList();
		// Among the positional filters are the operator, the kind and the number, and only one
		// invoice is found despite the resend.
		TaxInvoiceClient.queryInvoiceReport(c, r, found, OP1, "51", "", "", "1", "", "", "00002001", "", "1", "0", "500");
		assertEquals(1, found.size());

		// Status 2 voids the invoice, and the second void with a later time gets err because the
		// state is already 2.
		TaxInvoiceClient.updateInvoiceStatus(c, r, "150001620001", "00002001", "2", OP1, "20240310100100");
		assertEquals("ok", r.status);
		TaxInvoiceClient.queryInvoiceDetail(c, r, "150001620001", "00002001", "1", back, backItems);
		assertEquals("2", back.getState());
		TaxInvoiceClient.updateInvoiceStatus(c, r, "150001620001", "00002001", "2", OP1, "20240310100200");
		assertEquals("err", r.status);
	}

	@Test
	public void segmentAllocatedToOperatorAndReturned() {
		ClientConfig admin = login("5001001230", "123456");
		assertEquals(4, TaxInvoiceClient.queryNumberSegmentsByTaxpayer(admin, r, DJXH).length);
		// Allocating 00001001 to 00001100 from the taxpayer to OP2 raises the taxpayer's segment
		// count from 4 to 6.
		ProductInfo[] got = TaxInvoiceClient.queryNumberSegmentDetails(admin, r, DJXH, "1", "51", "150001620001", OP2, "00001001", "00001100");
		assertEquals("ok", r.status);
		assertEquals(6, TaxInvoiceClient.queryNumberSegmentsByTaxpayer(admin, r, DJXH).length);
		// got[1] is the moved range, which starts at 00001001. OP2 sends it back with the same
		// call and the parties swapped, and the taxpayer's count returns to 4.
		ProductInfo moved = got[1];
		assertEquals("00001001", moved.getTaxRate());
		ClientConfig op = login(OP2, "222222");
		TaxInvoiceClient.queryNumberSegmentDetails(op, r, OP2, moved.getId(), "51", "150001620001", DJXH, "00001001", "00001100");
		assertEquals("ok", r.status);
		assertEquals(4, TaxInvoiceClient.queryNumberSegmentsByTaxpayer(admin, r, DJXH).length);
	}

	@Test
	public void operatorsAddedEditedDisabled() {
		ClientConfig admin = login("5001001230", "123456");
		assertEquals(3, TaxInvoiceClient.queryTaxCategories(admin, r, DJXH).length);
		// A key, value list: fields[5] is the password and fields[7] the name, and both are
		// changed in place for later sends.
		String[] fields = { "as_ccode", DJXH + "003", "as_sxh", DJXH, "as_pwd", "333", "as_cname", "王五", "as_cflag", "1",
				"as_phone", "", "as_address", "", "as_remark", "" };
		assertEquals("ok", send(admin, 94501, fields));
		assertEquals("ok", send(admin, 94501, fields));   // a resend (lost reply) is answered again, no second effect
		fields[7] = "王六";
		// Only the name differs from the added entry, so the request is refused as a new entry
		// with a code already in use.
		assertEquals("err", send(admin, 94501, fields));  // the code is taken
		fields[5] = "444";
		// Id 54844 with the same code changes the password, and login with the new one then works.
		// Id 48157 with flag 0 makes login fail.
		assertEquals("ok", send(admin, 54844, fields));
		assertNotNull(login(DJXH + "003", "444"));
		assertEquals("ok", send(admin, 48157, "as_ccode", DJXH + "003", "as_cflag", "0"));
		assertNull(login(DJXH + "003", "444"));
		// The list counts 3 before and 4 after, and the new entry is still counted after it is
		// disabled.
		assertEquals(4, TaxInvoiceClient.queryTaxCategories(admin, r, DJXH).length);
	}

	@Test
	public void permissionAndMonthLimitMoveAndReturn() {
		ClientConfig admin = login("5001001230", "123456");
		assertEquals(4, TaxInvoiceClient.queryTaxItems(admin, r, DJXH).length);
		// OP1 starts with a quota of 10000.00, so moving 500.00 from the taxpayer shows 10500.00
		// in moved[1]. The reverse move succeeds, while moving 99999.00 back is more than OP1
		// holds and gives err.
		SellerInfo[] moved = TaxInvoiceClient.queryTaxSummary(admin, r, DJXH, DJXH, OP1, "51", "101", "500.00", "100.00");
		assertEquals("10500.00", moved[1].getAddress());
		TaxInvoiceClient.queryTaxSummary(admin, r, DJXH, OP1, DJXH, "51", "101", "500.00", "100.00");
		assertEquals("ok", r.status);
		TaxInvoiceClient.queryTaxSummary(admin, r, DJXH, OP1, DJXH, "51", "101", "99999.00", "0");
		assertEquals("err", r.status);

		// The admin grants the kind to OP2, and OP2 itself returns it with the same call; the
		// fourth tax item then still shows 10000.00.
		TaxInvoiceClient.queryTaxItemDetails(admin, r, DJXH, DJXH, OP2, "53", "53", "101", "300");
		assertEquals("ok", r.status);
		ClientConfig op = login(OP2, "222222");
		TaxInvoiceClient.queryTaxItemDetails(op, r, OP2, DJXH, OP2, "53", "53", "101", "300");
		assertEquals("ok", r.status);
		assertEquals("10000.00", TaxInvoiceClient.queryTaxItems(op, r, DJXH)[3].getAddress());
	}

	@Test
	public void counterpartiesAndGoods() {
		ClientConfig admin = login("5001001230", "123456");
		assertEquals(1, TaxInvoiceClient.queryCustomers(admin, r, DJXH, "1", "30").length);
		InvoiceSummary unit = new InvoiceSummary();
		unit.setCode(DJXH);
		unit.setName(DJXH);
		unit.setTaxNo("新单位");
		// As with the invoice header, the values go through setters whose names do not match them,
		// such as the unit name through setTaxNo.
		unit.setAddress("XDW");
		unit.setPhone("身份证");
		unit.setBank("1");
		unit.setAccount("500101199001011234");
		unit.setRemark("");
		String id = TaxInvoiceClient.saveCustomer(admin, r, unit);
		assertNotNull(id);
		// The id returned by saveCustomer is sent with id 27701. After that, rows 1 to 30 list two
		// customers and rows 31 to 60 give null rather than an empty array.
		assertEquals("ok", send(admin, 27701, "as_userid", DJXH, "as_ccode", id, "as_cflag", "0"));
		assertEquals(2, TaxInvoiceClient.queryCustomers(admin, r, DJXH, "1", "30").length);
		assertNull(TaxInvoiceClient.queryCustomers(admin, r, DJXH, "31", "60"));

		InvoiceLine goods = new InvoiceLine();
		goods.setId("1");
		goods.setInvoiceCode("胶水");
		goods.setAmount("3.00");
		goods.setQuantity("1");
		goods.setUnit("1");
		// The first call, with a filled line, succeeds; the second, with an empty line and other
		// paging values, returns four entries.
		TaxInvoiceClient.queryGoodsItems(admin, r, DJXH, goods, "1", "0");
		assertEquals("ok", r.status);
		assertEquals(4, TaxInvoiceClient.queryGoodsItems(admin, r, DJXH, new InvoiceLine(), "4", "0").size());
	}

	@Test
	public void messages() {
		ClientConfig c = login(OP1, "111111");
		assertEquals("系统通知", TaxInvoiceClient.queryCodeItem(c, r, "0", "0").getTitle());
	}

	@Test
	public void overLimitRecords() {
		ClientConfig admin = login("5001001230", "123456");
		assertEquals(1, TaxInvoiceClient.queryTaxCodesByTaxpayer(admin, r, DJXH).length);
		// The list is checked only at the start and end: 1 before the move and the two submits, 3
		// after them.
		PartyInfo[] moved = TaxInvoiceClient.queryTaxCodes(admin, r, DJXH, "1", OP1, "51", "101", "1000");
		assertEquals(2, moved.length);
		TaxInvoiceClient.submitBsmxRecord(admin, r, "5001001230", "201", "800");
		assertEquals("ok", r.status);
		TaxInvoiceClient.submitBsmxReport(admin, r, "5001001230", "101", "8000");
		assertEquals("ok", r.status);
		assertEquals(3, TaxInvoiceClient.queryTaxCodesByTaxpayer(admin, r, DJXH).length);
	}
}
