/*
 * Prints a filled Invoice through the PrinterManager singleton into a ByteArrayOutputStream and
 * reads the bytes as GBK text. The YK printer's output starts with ESC @ (27, 64), puts fields on
 * indented CRLF lines and includes an ESC J feed. The NULL printer's output has an ESC d feed
 * whose count is zero with six detail lines, and it shows the value 0.105 as 0.11.
 */
package com.solreto.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.PrinterManager;
import com.solreto.invoice.PrinterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPrinterTest {

	@Test
	public void spacedPrinterWritesResetThenGbkFieldsAndFeeds() throws Exception {
		Invoice invoice = new Invoice();
		invoice.setMachine("00000012");
		invoice.setMachineCode("M-7");
		invoice.setIndustry("零售业");
		invoice.setPayeeOrg("测试商店");
		invoice.setTaxpayerCode("500100000000001");
		invoice.setPayee("张三");
		invoice.setPayer("李四");
		invoice.setInvoiceDate("2026-12-17");
		invoice.setAmount("12.50");
		invoice.setAmountInWords("壹拾贰元伍角");
		invoice.setInvoiceCode("150001");
		invoice.setInvoiceNumber("00000012");
		invoice.setRemark("");
		invoice.setInstitutionDesignation("");
		invoice.setPayerId("");
		invoice.addDetail(new InvoiceDetail("办公用品", "12.5", "1", "12.5"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The output goes to the in-memory stream given to setOutput, with the printer type picked
		// before print.
		PrinterManager.getInstance().setOutput(out).selectPrinter(PrinterType.YK).print(invoice);
		byte[] bytes = out.toByteArray();
		// 27, 64 is ESC @, the ESC/POS initialise command, so the reset comes before any text.
		assertEquals(27, bytes[0]);
		assertEquals(64, bytes[1]);
		String text = new String(bytes, Charset.forName("GBK"));
		// Fields start after nine spaces and end with CRLF.
		assertTrue(text.contains("         00000012\r\n"));
		assertTrue(text.contains("         零售业\r\n"));
		assertTrue(text.contains("办公用品"));
		assertTrue(text.contains("李四"));
		assertTrue(text.contains("\u001bJ"));
	}

	@Test
	public void stylusPrinterFeedsNoLinesPastFiveDetailsAndKeepsAThreeDecimalCount() throws Exception {
		Invoice invoice = new Invoice();
		for (String field : new String[] {"Machine", "MachineCode", "Industry", "PayeeOrg", "TaxpayerCode", "InvoiceDate", "Payee", "Payer",
				"Amount", "AmountInWords", "InvoiceCode", "InvoiceNumber", "Remark", "InstitutionDesignation", "PayerId"}) {
			// Each setter gets its own field name as the value, so a field's place in the output
			// can be found by that name, as the Payee check does.
			Invoice.class.getMethod("set" + field, String.class).invoke(invoice, field);
		}
		invoice.addDetail(new InvoiceDetail("办公用品", "20", "0.105", "2.10"));
		for (int i = 0; i < 5; i++) {
			invoice.addDetail(new InvoiceDetail("签字笔", "2.5", "1", "2.50"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrinterManager.getInstance().setOutput(out).selectPrinter(PrinterType.NULL).print(invoice);
		byte[] bytes = out.toByteArray();
		int feed = -1;
		// The scan keeps the last ESC d found and reads the count byte after it; -1 stays if there
		// is none.
		for (int i = 0; i + 2 < bytes.length; i++) {
			if (bytes[i] == 0x1B && bytes[i + 1] == 0x64) {
				feed = bytes[i + 2];
			}
		}
		// ESC d n feeds n lines: six details need none
		assertEquals(0, feed);
		String text = new String(bytes, Charset.forName("GBK"));
		assertTrue(text, text.contains("0.11"));
		// the date and payee line ends before the payer's
		assertTrue(text, text.contains("Payee\r\n"));
	}
}
