/*
 * Writes an invoice to the manager's output stream as GBK-encoded text lines at fixed column
 * offsets, with control byte sequences between blocks. print runs in three stages: a setup
 * sequence whose write errors are only logged, the body (head, taxpayer code, date and payee,
 * payer, item rows, then payer ID and amounts), and a closing sequence commented as a cut. An
 * IOException in the body ends the body early, but the closing sequence is still sent before the
 * error is rethrown inside an IllegalStateException.
 */
package com.solreto.printer;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;

import java.io.IOException;

public final class ApsPrinter implements InvoicePrinter {

    /**
     * Eight spaces placed before the head and tail fields.
     */
    private final String indent = "        ";
    private PrinterManager manager = null;
    private final int width = 15;
    private final int cutLength = 137;

    public ApsPrinter(PrinterManager printerManager) {
        this.manager = printerManager;
    }

    /**
     * Returns num spaces; zero or a negative num gives an empty string, so item padding adds
     * nothing when a name already fills its width.
     */
    private static String spaces(int num) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < num; i++) {
            sb.append(" ");
        }

        return sb.toString();
    }
    @Override
    public final void print(Invoice invoice) {
        /* Initialize printer */
        try {
            // Every write goes through manager.getOutput(), so a stream must be set on the manager
            // before print.
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x40);
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x40);

            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x55);
            manager.getOutput().write(0x00);

            //设置行高指令
            manager.getOutput().write(0x1B);//ESC命令
            manager.getOutput().write(0x33);//行高指令
            manager.getOutput().write(0x1C);//行距的点数，之后的行距均是该行距。
            manager.getOutput().write(0x1C);
            manager.getOutput().write(0x26);
            manager.getOutput().write(0x1C);
            manager.getOutput().write(0x21);
            manager.getOutput().write(0x00);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Holds a body write error so the closing sequence below can still run before it is
        // rethrown.
        IOException failure = null;
        try {
            /* White line */
            for (int i = 0; i < 8; i++) {
                // Eight carriage return and line feed pairs come before the first field.
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            }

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
            // A payee org over 16 chars is split at char 16 into two indented lines, e.g. 20 chars
            // print as 16 then 4; a shorter one takes one line followed by the feed command below.
            if (invoice.getPayeeOrg().length() > 16) {
                String str3 = invoice.getPayeeOrg();
                String newStr3 = str3.substring(0, 16);
                String lastStr3 = str3.substring(16);
                manager.getOutput().write((indent + newStr3).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write((indent + lastStr3).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            } else {
                manager.getOutput().write((indent + invoice.getPayeeOrg()).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                /* Line feed */
                manager.getOutput().write(0x1B);
                manager.getOutput().write(0x64);
                manager.getOutput().write(0x01);
            }
            /* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(0x08);

            // The taxpayer code gets four more spaces than the head fields, twelve in all.
            manager.getOutput().write((indent + spaces(4) + invoice.getTaxpayerCode()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            // amountStr holds the payee; over 6 chars it is cut to its first 6 and the gap after
            // the date shrinks from 15 to 13 spaces.
            String amountStr = invoice.getPayee();

            if (amountStr.length() > 6) {
                String newStr = amountStr.substring(0, 6);
                manager.getOutput().write((spaces(8) + invoice.getInvoiceDate() + spaces(13) + newStr).getBytes("GBK"));
            } else {
                manager.getOutput().write((spaces(8) + invoice.getInvoiceDate() + spaces(15) + amountStr).getBytes("GBK"));
            }
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

            String strs = invoice.getPayer();
            // The payer block always ends three line breaks down: up to 14 chars print on one line
            // followed by two blank lines; 15 to 37 chars print as the first 14 after 16 spaces,
            // the rest on the next line at column zero, then one blank line.
            if (strs.length() > 14 && strs.length() <= 37) {
                String newStr = strs.substring(0, 14);
                String lastStr = strs.substring(14);
                manager.getOutput().write((spaces(16) + newStr).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write(lastStr.getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);

                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            } else if (strs.length() > 37) {
                String newStr = strs.substring(0, 14);
                String newStr2 = strs.substring(14, 37);
                String lastStr = strs.substring(37);
                manager.getOutput().write((spaces(16) + newStr).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write(newStr2.getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write(lastStr.getBytes("GBK"));
                manager.getOutput().write(0x0A);
            } else {
                manager.getOutput().write((spaces(16) + strs).getBytes("GBK"));
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);

                manager.getOutput().write(0x0D);
                manager.getOutput().write(0x0A);
            }

            /* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(0x05);

            /* Invoice order */
            for (int i = 0; i < invoice.getDetails().size(); i++) {
                InvoiceDetail d = (InvoiceDetail) invoice.getDetails().get(i);
                String iteamNames = d.getItemName();
                String format = "";
                // Names under 10 chars are padded to 17 GBK bytes, e.g. 水费 (4 bytes) gets 13
                // spaces, so %-9s adds nothing and price, count and total follow in 10-, 8- and
                // 2-wide fields.
                if (iteamNames.length() < 10) {
                    format = String.format("%-9s%-10s%-8s%-2s",
                            iteamNames + spaces(17 - iteamNames.getBytes("GBK").length), d.getPrice(), d.getCount(), d.getTotal());
                } else {
                    // Longer names are joined directly to the price and the pair is padded to 29
                    // GBK bytes before count and total; if the pair is already longer, no spaces
                    // are added and the columns shift right.
                    String newStr4 = iteamNames + d.getPrice();
                    format = String.format("%-15s%-8s%-2s",
                            newStr4 + spaces(29 - newStr4.getBytes("GBK").length), d.getCount(), d.getTotal());
                }
                manager.getOutput().write(format.getBytes("GBK"));
                // Each row ends with a lone line feed byte and no carriage return.
                manager.getOutput().write(0x0A);
            }

            // Adds one blank line per missing row up to five, e.g. 2 details give 3; with more
            // than five the count is negative and the loop does not run.
            int spaceNum = 5 - invoice.getDetails().size();
            for (int i = 0; i < spaceNum; i++) {
                manager.getOutput().write(0x0A);
            }

            /* Line feed */
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x4A);
            manager.getOutput().write(0x59);
            /* Tail */
            manager.getOutput().write(("付款方识别号:" + invoice.getPayerId()).getBytes("GBK"));
            manager.getOutput().write(0x0D);
            manager.getOutput().write(0x0A);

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
        // Runs whether or not the body failed, so the closing sequence is still sent after a
        // partial print.
        try {
            /* Cut */
            manager.getOutput().write(0x1C);
            manager.getOutput().write(0x2E);
            manager.getOutput().write(0x1C);
            manager.getOutput().write(0x28);
            manager.getOutput().write(0x4C);
            manager.getOutput().write(0x02);
            manager.getOutput().write(0x00);
            manager.getOutput().write(0x42);
            manager.getOutput().write(0x30);
            manager.getOutput().write(0x1D);
            manager.getOutput().write(0x56);
            manager.getOutput().write(0x00);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a body failure is rethrown; setup and closing errors are only printed.
        if (failure != null) {
            throw new IllegalStateException("Invoice was not printed completely", failure);
        }
    }
}
