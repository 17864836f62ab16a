/*
 * Logs in as operator 500100123001, which starts MessageService, then runs its idle task twice
 * against an emptied message table. The test checks that a message stored for that operator is not
 * stored again when the task sees the same latest message.
 */
package com.solreto.TaxInvoice.service;

import static org.junit.Assert.assertEquals;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message service that login starts stores the server's latest message once per id. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	@Test
	public void hourlyTaskStoresTheLatestMessageOnce() throws Exception {
		Launcher app = new Launcher();
		app.start();
		for (String s : new String[] {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "type tel_number 13800000000",
				"type et_username 500100123001", "type et_password 111111", "click btn_login", "back"}) {
			app.step(s);
		}
		MessageService service = null;
		// Keeps the last MessageService among the running services; service stays null if login
		// started none.
		for (Object s : app.services()) {
			service = s instanceof MessageService ? (MessageService) s : service;
		}
		TAXDatabaseHandler db = new TAXDatabaseHandler(service);
		db.clearTable("message");
		// The count must be 1 after both runs, so the second run must skip the message id stored
		// by the first.
		for (int run = 0; run < 2; run++) {
			new MessageIdleTask(service).run();
			app.settle();
			assertEquals(1, db.queryMessages("500100123001").getCount());
		}
	}
}
