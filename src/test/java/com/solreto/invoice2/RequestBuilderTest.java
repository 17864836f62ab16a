/*
 * Checks the text protocol used with the invoice server through RequestBuilder, TaxInvoiceClient
 * and StringDecoder. A request is key:value lines joined by CRLF and closed by a |EOF| line. A
 * reply is split into sections by line, into rows by |&| and into columns by |@|. An upload's
 * as_fpxx line holds header fields at fixed column positions. The decoder cuts a byte stream into
 * replies at each |EOF|, across chunk boundaries.
 */
package com.solreto.invoice2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules the conversation with the invoice server rests on, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

	/**
	 * The company name holds the password here, as in TaxInvoiceClientServerTest.login, and the
	 * account becomes the userid line.
	 */
	private static ClientConfig user() {
		ClientConfig config = new ClientConfig();
		config.setAccount("kpy01");
		config.setCompanyName("secret");
		config.setTimestamp("2026-12-17 10:00:00");
		return config;
	}

	@Test
	public void messageHasHeaderThenFieldsThenSignatureThenTerminator() {
		String message = RequestBuilder.buildMessage(user(), 55103, new String[] {"as_userid:kpy01", "as_pwd:secret"});
		// Thirteen keys come before the terminator: ten header keys, the two given fields in
		// order, then casign.
		String[] lines = message.split("\r\n");
		String[] keys = {"msgid", "bussid", "sendtime", "userid", "userpwd", "cliname", "vpntype", "vpnid", "vpnpwd",
				"clinetid", "as_userid", "as_pwd", "casign"};
		for (int i = 0; i < keys.length; i++) {
			// Only the text before the first colon is compared, so a value may contain colons.
			assertEquals(keys[i], lines[i].substring(0, lines[i].indexOf(':')));
		}
		assertEquals("bussid:55103", lines[1]);
		assertEquals("userid:kpy01", lines[3]);
		assertEquals("|EOF|", lines[keys.length]);
		assertEquals(keys.length + 1, lines.length);
	}

	@Test
	public void replyIsSplitIntoSectionsRowsAndColumns() {
		// Each section keeps the text after its key's first colon, which is why the colon inside
		// the second row's second column survives.
		String reply = "as_return:ok|@|2\r\nas_list:51|@|卷式|&|53|@|平推:式\r\n|EOF|";
		String[] sections = RequestBuilder.parseFields(reply);
		assertEquals(2, sections.length);
		assertEquals("ok|@|2", sections[0]);
		String[][] rows = RequestBuilder.parseRecords(sections[1]);
		assertArrayEquals(new String[] {"51", "卷式"}, rows[0]);
		assertArrayEquals(new String[] {"53", "平推:式"}, rows[1]);
		// Blank input is not an error: parseRecords of a single space still gives a first cell,
		// the one asserted here, and parseFields of blanks gives null rather than an empty array.
		assertEquals("4", RequestBuilder.parseRecords(" ")[0][0]);
		assertEquals(null, RequestBuilder.parseFields("  "));
	}

	@Test
	public void uploadWritesTheHeaderInTheColumnOrderTheDetailQueryReads() {
		// Each value is a letter plus the column it should land in, for example U4 for column 4,
		// so a misplaced field shows where it went.
		InvoiceHeader header = new InvoiceHeader();
		header.setCode("S0");
		header.setNumber("B1");
		header.setUnit("U4");
		header.setTotal("D16");
		header.setEmail("E31");
		header.setTotalAmount("T35");
		QueryResult result = new QueryResult();
		String message = TaxInvoiceClient.uploadInvoice(user(), result, header, new ArrayList());
		assertEquals("ok", result.status);
		String fpxx = null;
		for (String line : message.split("\r\n")) {
			if (line.startsWith("as_fpxx:")) {
				fpxx = line.substring("as_fpxx:".length());
			}
		}
		// The pipes are escaped for the regex. With 36 columns the indexes run from 0 to 35, and
		// T35 checks the last one.
		String[] cols = fpxx.split("\\|@\\|");
		assertEquals(36, cols.length);
		assertEquals("S0", cols[0]);
		assertEquals("B1", cols[1]);
		assertEquals("U4", cols[4]);
		assertEquals("D16", cols[16]);
		assertEquals("E31", cols[31]);
		assertEquals("T35", cols[35]);
	}

	@Test
	public void decoderHandsOverEachReplyOnceItsTerminatorArrives() throws Exception {
		StringDecoder decoder = new StringDecoder(StandardCharsets.UTF_8, "|EOF|");
		final List<Object> out = new ArrayList<>();
		AbstractProtocolDecoderOutput sink = new AbstractProtocolDecoderOutput() {
			@Override
			public void write(Object message) {
				out.add(message);
			}
		};
		org.apache.mina.core.session.DummySession session = new org.apache.mina.core.session.DummySession();
		// The terminator is split between the second and third chunks, and the third chunk also
		// holds a whole second reply and the start of a third. So decode must buffer across calls
		// and hand over only complete replies without the marker.
		for (String part : new String[] {"as_return:o", "k中文|E", "OF|second|EOF|tail"}) {
			decoder.decode(session, IoBuffer.wrap(part.getBytes(StandardCharsets.UTF_8)), sink);
		}
		assertEquals(2, out.size());
		assertEquals("as_return:ok中文", out.get(0));
		assertEquals("second", out.get(1));
		// The leftover tail is handed over only when its own terminator arrives in a later call.
		decoder.decode(session, IoBuffer.wrap("|EOF|".getBytes(StandardCharsets.UTF_8)), sink);
		assertEquals("tail", out.get(2));
		assertTrue(out.size() == 3);
	}
}
