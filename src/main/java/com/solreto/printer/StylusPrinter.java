/*
 * Writes an invoice to the manager's output stream as GBK text lines at fixed offsets, separated
 * by control byte sequences. print has three stages: a setup sequence ending in a feed of
 * feedLength whose write errors are only logged, the body (head, taxpayer code, date and payee,
 * payer, item rows, amounts), and a final feed of cutLength. A body IOException ends the body
 * early, the final feed is still sent, and the error is then rethrown inside an
 * IllegalStateException.
 */
package com.solreto.printer;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public final class StylusPrinter
        implements InvoicePrinter {
    /**
     * Seven spaces placed before the head and tail fields.
     */
    private final String indent = "       ";
    private PrinterManager manager = null;
    /**
     * Both lengths go out as one byte through write(int), so only values from 0 to 255 are sent
     * unchanged.
     */
    private final int feedLength = 220;
    private final int cutLength = 137;

    public StylusPrinter(PrinterManager printerManager) {
        this.manager = printerManager;
    }

    private static String spaces(int num) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            sb.append(" ");
        }

        return sb.toString();
    }

    // Pads with spaces until the GBK length exceeds 23 bytes
    private static String padRight(String s) {
        // Appends one space for each byte count from the current length through 23, giving 24
        // bytes, e.g. abc (3 bytes) gains 21 spaces; a string already over 23 bytes is returned as
        // is.
        for (int len = byteLength(s); len <= 23; len++) {
            s = s + " ";
        }
        return s;
    }

    /**
     * Returns 0 if GBK is unavailable, in which case padRight adds 24 spaces.
     */
    private static int byteLength(String s) {
        int len = 0;
        try {
            len = s.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return len;
    }

    @Override
    public final void print(Invoice invoice) {
        try {
            // Every write goes through manager.getOutput(), so a stream must be set on the manager
            // before print.
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x65);
            manager.getOutput().write(0x02);
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x65);
            manager.getOutput().write(0x02);
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x65);
            manager.getOutput().write(0x01);
			/* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(feedLength);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Holds a body write error so the final feed can still run before it is rethrown.
        IOException failure = null;
        try {
			/* Invoice head */
            manager.getOutput().write((indent + invoice.getMachine()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            manager.getOutput().write((indent + invoice.getMachineCode()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            manager.getOutput().write((indent + invoice.getIndustry()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);
            // Payee orgs over 16 chars split at char 16 into two indented lines; shorter ones take
            // one line followed by the feed command below.
            if (invoice.getPayeeOrg().length() > 16) {
                String str4 = invoice.getPayeeOrg();
                String newStr4 = str4.substring(0, 16);
                String lastStr4 = str4.substring(16);
                manager.getOutput().write((indent + newStr4).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write((indent + lastStr4).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);

            } else {
                manager.getOutput().write((indent + invoice.getPayeeOrg()).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);

                manager.getOutput().write(0x1B);
                manager.getOutput().write(0x64);
                manager.getOutput().write(0x01);
            }
			/* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(40);

            // Five extra spaces put the taxpayer code further right than the head fields.
            manager.getOutput().write((indent + "     " + invoice.getTaxpayerCode()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            String amountStr = invoice.getPayee();

            // amountStr holds the payee; over 6 chars it is cut to 6 and the line starts one
            // column earlier with a 13-space gap instead of 17.
            if (amountStr.length() > 6) {
                String str = amountStr.substring(0, 6);
                manager.getOutput().write((spaces(7) + invoice.getInvoiceDate() + spaces(13) + str).getBytes("GBK"));
            } else {
                manager.getOutput().write((spaces(8) + invoice.getInvoiceDate() + spaces(17) + amountStr).getBytes("GBK"));
            }
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            String strs = invoice.getPayer();
            // Payers over 13 chars split at char 13, both parts after 16 spaces, e.g. 20 chars
            // print as 13 and 7; shorter payers take one line after 17 spaces plus a blank line,
            // so two lines are used either way.
            if (strs.length() > 13) {
                String newStr = strs.substring(0, 13);
                String lastStr = strs.substring(13);
                manager.getOutput().write((spaces(16) + padRight(newStr)).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write((spaces(16) + padRight(lastStr)).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            } else {
                manager.getOutput().write((spaces(17) + padRight(strs)).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);

                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            }

			/* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x64);
            manager.getOutput().write(0x01);
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(26);
            /* Invoice order */
            Iterator<InvoiceDetail> detailIt = invoice.getDetails().iterator();
            String format;
            String format_name;
            while (detailIt.hasNext()) {
                InvoiceDetail d = detailIt.next();
                format_name = d.getItemName();
                // Pads by char count, not bytes: each position short of 8 adds two spaces, e.g. a
                // 3-char name gains 10 spaces, and names of 8 or more chars are left as is.
                int count = format_name.length();
                while (count <= 7) {
                    format_name += "  ";
                    count++;
                }
                // Price, count and total follow in left-aligned fields 10, 9 and 8 wide; longer
                // values push later columns right.
                format = String.format("%s%-10s%-9s%-8s",
                        format_name, d.getPrice(), d.getCount(), d.getTotal());
                manager.getOutput().write(format.getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            }

            /* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x64);
            // Asks for one line per missing row up to five; Math.max keeps the byte at 0 for more
            // than five details, since write(int) would send -2 as 0xFE.
            manager.getOutput().write(Math.max(0, 5 - invoice.getDetails().size()));
            /* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(0x65);


			/* Tail */
            manager.getOutput().write((indent + invoice.getAmount()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            manager.getOutput().write((indent + invoice.getAmountInWords()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);
        } catch (IOException e) {
            e.printStackTrace();
            failure = e;
        }

        // Runs even after a body failure; its own errors are only logged and never rethrown.
        try {
			/* Feed paper out */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(cutLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (failure != null) {
            throw new IllegalStateException("Invoice was not printed completely", failure);
        }

    }

}
