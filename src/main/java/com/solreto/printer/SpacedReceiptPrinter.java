/*
 * Writes one invoice to a receipt printer as a fixed-layout page through the output stream of the
 * PrinterManager given to the constructor. printBody first sends a run of control bytes, print
 * writes the header, payer block, item grid, payer id and amounts, and printTail sends a closing
 * sequence. The layout follows IdeographicReceiptPrinter, with these differences: a nine-space
 * ASCII indent, a shorter setup sequence, a 14-space taxpayer margin, price and count columns one
 * wider, and a four-byte tail. A write failure in print still lets printTail run before it is
 * rethrown as IllegalStateException.
 */
package com.solreto.printer;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;

import java.io.IOException;
import java.util.List;

public final class SpacedReceiptPrinter extends ItemLayoutTwo implements InvoicePrinter{
 
	/**
	 * Nine ASCII spaces, one byte each in GBK, used as the left margin of the header and amount
	 * lines.
	 */
	private final String indent = "         ";
	private PrinterManager connection = null;
	private final int lengthA = 58;
	private final int lengthB = 137;
	public SpacedReceiptPrinter( final PrinterManager manager )
	{
		this.connection = manager;
	}
	/**
	 * Returns count ASCII spaces, or an empty string when count is zero or negative.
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
	// reset the printer and set up line spacing
	@Override
	protected final void printBody() {
		// Failures are only printed, so print carries on even when this setup sequence did not
		// reach the printer.
		try {
			connection.getOutput().write(27);
			connection.getOutput().write(64);
			connection.getOutput().write(29);
			connection.getOutput().write(12);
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
	 * then the failure is thrown on. getBytes("GBK") can throw UnsupportedEncodingException, an
	 * IOException, so it lands in the same catch.
	 */
	@Override
	public final void print( final Invoice invoice )
	{
		printBody();
		// Keeps the IOException from the body so printTail runs before the caller learns of it.
		IOException failure = null;
		try
		{
			// Each line ends with bytes 13 and 10, a carriage return and a line feed.
			connection.getOutput().write((indent + invoice.getMachine()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write((indent + invoice.getMachineCode()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write((indent + invoice.getIndustry()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			
			// Cuts by char count: a 20-char name prints chars 0-15, then 16-19, both after the
			// indent. A null name raises NullPointerException, which skips printTail because only
			// IOException is caught.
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
				// This three-byte sequence follows only a name that fits on one line.
				connection.getOutput().write(27);
				
				connection.getOutput().write(100);
				connection.getOutput().write(1);
			}
			
			connection.getOutput().write(27);
		
			connection.getOutput().write(74);
		
			connection.getOutput().write(11);
			
			// Uses a plain 14-space margin rather than the indent field.
			connection.getOutput().write((spaces(14) + invoice.getTaxpayerCode()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			String payee = invoice.getPayee();
			int payeeLen = payee.length();
			// A payee over six chars keeps only its first six chars and sits 12 spaces after the
			// date instead of 14.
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
		    // One line plus two blank lines up to 14 chars; 14 indented chars plus an unindented
		    // rest and one blank line from 15 to 37; over 37, a 40-char payer prints chars 0-13,
		    // 14-36 and 37-39.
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
			connection.getOutput().write(
					toBytes(new int[] { 27, 51, 26 }));
			List<InvoiceDetail> invoiceDetails = invoice.getDetails();
			// Counts grid rows written, so one detail can add several.
			int index = 0;
			for (InvoiceDetail detail : invoiceDetails)
			{
				List<String> list1 = wrapText(detail.getItemName(), 14);
				List<String> list2 = wrapText(detail.getPrice(), 9);
				List<String> list3 = wrapText(detail.getCount(), 7);
				List<String> list4 = wrapText(detail.getTotal(), 9);
				// The row count for a detail is its longest wrapped column; for later rows, a
				// column with fewer pieces pads an empty string.
				int max = Math.max(Math.max(list1.size(), list2.size()),
						Math.max(list4.size(), list3.size()));
				for (int i = 0; i < max; i++) {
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
						name2 = padText(name2, 9, 1);
					} else {
						name2 = padText(name2, 9, 1);
					}
					if (list3.size() > i) {
						name3 = (String) list3.get(i);
						name3 = padText(name3, 7, 1);
					} else {
						name3 = padText(name3, 7, 1);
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
				// Fills the grid to nine rows: five rows printed leaves four emptyRow lines; at
				// nine or more rows, none are added.
				connection.getOutput().write(toBytes(emptyRow));
			}
			// Replaces the 2, 2 and 26 values sent before the grid with 0, 0 and 28; 27, 51, 28
			// repeats the end of printBody.
			connection.getOutput().write(toBytes(28, 83, 0, 0));
			connection.getOutput().write(
					toBytes(new int[] { 27, 51, 28 }));
			String payerId = invoice.getPayerId();
			connection.getOutput().write(
					("付款方识别号:" + payerId).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write(
					(indent + invoice.getAmount()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
			connection.getOutput().write(
					(indent + invoice.getAmountInWords()).getBytes("GBK"));
			connection.getOutput().write(13);
			connection.getOutput().write(10);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			failure = e;
		}
		// Called even after a failure, so the closing bytes always follow the body; its own
		// IOException is only printed.
		printTail();
		if (failure != null) {
			throw new IllegalStateException("Invoice was not printed completely", failure);
		}
	}

	@Override
	protected final void printTail() {
		try{
			// Four bytes, the last a zero byte.
			connection.getOutput().write(29);	
			connection.getOutput().write(86);	
			connection.getOutput().write(66);	
			connection.getOutput().write(0);	
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
