/*
 * Streams one invoice to a receipt printer as a fixed-layout page. printBody first sends a run of
 * control bytes. print then writes the header fields, the payer block, a grid of item rows topped
 * up to nine rows, the payer id and the amounts. printTail sends a closing byte sequence. Every
 * byte goes through the output stream of the PrinterManager given to the constructor, so the order
 * of the writes is the page layout. Text is encoded as GBK. If a write fails inside print,
 * printTail still runs before the failure is rethrown as IllegalStateException.
 */
package com.solreto.printer;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;

import java.io.IOException;
import java.util.List;

public final class IdeographicReceiptPrinter extends ItemLayoutTwo implements InvoicePrinter
{

	/**
	 * Five full-width ideographic spaces, each two bytes in GBK, so this left margin is wider than
	 * five ASCII spaces.
	 */
	private final String indent = "　　　　　";
	private PrinterManager connection = null;
	private final int lengthA = 58;
	private final int lengthB = 137;
	public IdeographicReceiptPrinter( final PrinterManager manager )
	{
		this.connection = manager;
	}
	/**
	 * Builds a string of count ASCII spaces; a count of zero or less gives an empty string because
	 * the loop never runs.
	 */
	private static String spaces(int count)
	{
		StringBuffer space = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			space.append(" ");
		}
		return space.toString();
	}
	// reset the printer, feed paper and set up line spacing
	@Override
	protected final void printBody() {
		// An IOException here is only printed, and print still goes on writing the invoice, so a
		// failed setup never reaches the caller.
		try {
			connection.getOutput().write(27);
			connection.getOutput().write(64);
			connection.getOutput().write(29);
			connection.getOutput().write(12);
			connection.getOutput().write(27);
			connection.getOutput().write(74);
			connection.getOutput().write(58);
			connection.getOutput().write(27);
			connection.getOutput().write(60);
			connection.getOutput().write(27);
			connection.getOutput().write(51);
			connection.getOutput().write(28);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A failed write prints a stack trace and skips the rest of the body; printTail still runs, and
	 * then the failure is thrown on. Because UnsupportedEncodingException is an IOException, a
	 * missing GBK charset is handled the same way.
	 */
	@Override
	public final void print( final Invoice invoice )
	{
		printBody();

		// Holds the IOException from the body so printTail can run before the failure is surfaced.
		IOException failure = null;
		try
		{		
			// Each text line is followed by bytes 13 and 10, a carriage return and a line feed,
			// which end the line.
			connection.getOutput().write((indent + invoice.getMachine()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write((indent + invoice.getMachineCode()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write((indent + invoice.getIndustry()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			
			// Splits by char count, not GBK byte count: a 20-char name prints chars 0 to 15 on one
			// line and 16 to 19 on the next. A null name throws NullPointerException, which the
			// IOException catch does not take, so printTail is skipped.
			if (invoice.getPayeeOrg().length() > 16)
			{
				String str = invoice.getPayeeOrg();
				String str1 = str.substring(0, 16);
				String str2 = str.substring(16);
				connection.getOutput().write((indent + str1).getBytes("GBK"));
				connection.getOutput().write(13);
				connection.getOutput().write(10);
				
				connection.getOutput().write((indent + str2).getBytes("GBK"));
				connection.getOutput().write(13);
				connection.getOutput().write(10);
			}
			else
			{
				connection.getOutput().write((indent + invoice.getPayeeOrg()).getBytes("GBK"));
				connection.getOutput().write(13);
				connection.getOutput().write(10);
				// Only the one-line branch sends this extra three-byte sequence after the name.
				connection.getOutput().write(27);
				
				connection.getOutput().write(100);
				connection.getOutput().write(1);
			}
			
			connection.getOutput().write(27);
		
			connection.getOutput().write(74);
		
			connection.getOutput().write(6);
			
			// The taxpayer code gets the ideographic indent plus five ASCII spaces, unlike the
			// other header lines.
			connection.getOutput().write((indent + "     "+invoice.getTaxpayerCode()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			String payee = invoice.getPayee();
			int payeeLen = payee.length();
			// A payee longer than six chars is cut to its first six and follows a 12-space gap
			// instead of 14, so an eight-char payee loses its last two chars.
			if (payeeLen > 6)
			{
				String str1 = payee.substring(0, 6);	
				connection.getOutput().write((spaces(9) + invoice
								.getInvoiceDate()
								+ spaces(12) + str1).getBytes("GBK"));
			} 
			else 
			{
				connection.getOutput().write((spaces(9) + invoice
								.getInvoiceDate()
								+ spaces(14) + payee).getBytes("GBK"));
			}
			connection.getOutput().write(13);
			connection.getOutput().write(10);

		    // 连续两行打印
		    String payer = invoice.getPayer();
		    int payerLen = payer.length();
		    // Up to 14 chars prints as one line and two blank lines. From 15 to 37 chars, the
		    // first 14 follow a 16-space indent, the rest print unindented, and one blank line
		    // follows. A 40-char payer prints chars 0-13, 14-36 and 37-39 on three lines.
		    if ((payerLen > 14) && (payerLen <= 37))	// 可以换行
		    {
		      String payer1 = payer.substring(0, 14);
		      String payer2 = payer.substring(14);
		      connection.getOutput().write((spaces(16) + payer1).getBytes("GBK"));
		      connection.getOutput().write(13);
		      connection.getOutput().write(10);
		      connection.getOutput().write(payer2.getBytes("GBK"));
		      connection.getOutput().write(13);
		      connection.getOutput().write(10);
		      connection.getOutput().write(13);
		      connection.getOutput().write(10);
		    }
		    else if (payerLen > 37)
		    {
		    	String payer1 = payer.substring(0, 14);
		    	String payer2 = payer.substring(14, 37);
		    	String payer3 = payer.substring(37);
		    	connection.getOutput().write((spaces(16) + payer1).getBytes("GBK"));
		    	connection.getOutput().write(13);
		    	connection.getOutput().write(10);
		    	connection.getOutput().write(payer2.getBytes("GBK"));
		    	connection.getOutput().write(13);
		    	connection.getOutput().write(10);
		    	connection.getOutput().write(payer3.getBytes("GBK"));
		    	connection.getOutput().write(10);
		    }
		    else 
		    {
				connection.getOutput().write((spaces(16) + payer).getBytes("GBK"));
				connection.getOutput().write(13);
				connection.getOutput().write(10);
				connection.getOutput().write(13);
				connection.getOutput().write(10);
				connection.getOutput().write(13);
				connection.getOutput().write(10);
			}
		    connection.getOutput().write(27);
			
			connection.getOutput().write(74);
		
			connection.getOutput().write(5);
			/***默认的也可以换行的文字长度是14 ****/
			connection.getOutput().write(toBytes(28, 83, 2, 2));
			connection.getOutput().write(toBytes(new int[]{ 27,51, 26 }));
			List<InvoiceDetail> invoiceDetails = invoice.getDetails();
			// Counts printed grid rows, not details: a detail whose longest wrapped column has
			// three pieces adds three.
			int index = 0;
			for (InvoiceDetail detail : invoiceDetails)
			{
				List<String> list1 = wrapText(detail.getItemName(), 14);
				List<String> list2 = wrapText(detail.getPrice(), 8);
				List<String> list3 = wrapText(detail.getCount(), 6);
				List<String> list4 = wrapText(detail.getTotal(), 9);
				// A detail takes as many rows as its longest wrapped column; for the extra rows,
				// shorter columns pass an empty string to padText.
				int max = Math.max(Math.max(list1.size(), list2.size()),
						Math.max(list4.size(), list3.size()));
				for (int i = 0; i < max; i++) {
					InvoiceDetail entry = new InvoiceDetail();
					String name1 = "";
					String name2 = "";
					String name3 = "";
					String name4 = "";
					if (list1.size() > i) {
						name1 = (String) list1.get(i);
						name1 = padText(name1, 14, 1);
					} else {
						name1 = padText(name1, 14, 1);
					}
					if (list2.size() > i) {
						name2 = (String) list2.get(i);
						name2 = padText(name2, 8, 1);
					} else {
						name2 = padText(name2, 8, 1);
					}
					if (list3.size() > i) {
						name3 = (String) list3.get(i);
						name3 = padText(name3, 6, 1);
					} else {
						name3 = padText(name3, 6, 1);
					}
					if (list4.size() > i) {
						name4 = (String) list4.get(i);
						name4 = padText(name4, 9, 0);
					} else {
						name4 = padText(name4, 9, 0);
					}
					connection.getOutput().write(name1.getBytes("GBK"));
					connection.getOutput().write(name2.getBytes("GBK"));
					connection.getOutput().write(name3.getBytes("GBK"));
					connection.getOutput().write(name4.getBytes("GBK"));
					connection.getOutput().write(10);
					index++;
				}
			}

			// fill the remaining item rows
			for (int i = 0; i < 9 - index; i++) {
				// Tops the grid up to nine rows: after three rows, six copies of emptyRow follow;
				// at nine or more, 9 - index is not positive and none are written.
				connection.getOutput().write(toBytes(emptyRow));
			}
			// Replaces the 2, 2 and 26 values sent before the grid with 0, 0 and 28; the 27, 51,
			// 28 sequence matches the last three bytes of printBody.
			connection.getOutput().write(toBytes(28, 83, 0, 0));
			connection.getOutput().write(toBytes(new int[]{ 27, 51, 28 }));
			
			String payerId = invoice.getPayerId();
			// The label and the id are encoded as one string, with no indent.
			connection.getOutput().write( ("付款方识别号:" + payerId).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write( (indent + invoice.getAmount()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write( (indent + invoice.getAmountInWords()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			failure = e;
		}
		
		// Runs whether or not the body failed, so the closing bytes go out even after a partial
		// invoice; printTail swallows its own IOException.
		printTail();
		if (failure != null) {
			// The IOException is kept as the cause.
			throw new IllegalStateException("Invoice was not printed completely", failure);
		}

	}

	@Override
	protected final void printTail() {
		// write(int) sends only the low eight bits, so 137 goes out as one byte.
		try{
			connection.getOutput().write(27);	
			connection.getOutput().write(74);	
			connection.getOutput().write(137);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
