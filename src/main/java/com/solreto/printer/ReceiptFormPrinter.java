/*
 * Prints an invoice onto a preprinted receipt form by writing escape sequences and GBK-encoded
 * text straight to the supplied PrinterManager's output stream. print works in three steps, in a
 * fixed order: printer setup, then the body lines from top to bottom, then a feed to the mark.
 * Blank lines and dot feeds place each field vertically. Space runs from the static helpers place
 * each field horizontally, measured in GBK bytes, so a Chinese character counts as two columns.
 * Failures during setup or the final feed are only logged, while a failure in the body aborts with
 * a RuntimeException.
 */
package com.solreto.printer;

import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public final class ReceiptFormPrinter implements InvoicePrinter {

    private PrinterManager manager = null;

    public ReceiptFormPrinter(PrinterManager manager) {
        this.manager = manager;
    }

    // 生成 n 个空格
    private static String spaces(int n) {
        StringBuffer sb = new StringBuffer();
        // When n is zero or negative the loop never runs and the result is an empty string.
        for (int i = 0; i < n; ++i)
            sb.append(" ");
        return sb.toString();
    }

    // 用空格把字符串补足到 24 个 GBK 字节宽
    private static String padToColumns(String str) {
        // Adds one space per step until the GBK length reaches 24 bytes. For example, "AB" (2
        // bytes) gains 22 spaces, two Chinese characters (4 bytes) gain 20, and a string of 24
        // bytes or more is returned unchanged. If GBK is unsupported the length reads as 0, so 24
        // spaces are appended.
        int i = gbkLength(str);
        while (i <= 23) {
            str = str + " ";
            i++;
        }
        return str;
    }

    // 字符串的 GBK 字节长度，编码不支持时为 0
    private static int gbkLength(String str) {
        int length;
        try {
            // Chinese characters encode to two GBK bytes and ASCII characters to one, which is the
            // width padToColumns measures.
            length = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            length = 0;
        }
        return length;
    }

    private final String indent = "           "; /* 左边缩进空格数(默认) */
    private final int lineCount = 15;
    private final int lineGap = 137;

    @Override
    public final void print(Invoice invoice) {
        /* 初始化打印机，ESC @ */
        try {
            // An IOException in this setup block is only logged, and the body is still attempted
            // afterwards.
            manager.getOutput().write(0x1B);
            manager.getOutput().write(0x40);
            manager.getOutput().write(0x1D);
            manager.getOutput().write(0x0c);
            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x20);
            manager.getOutput().write(0);
            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x4a);
            manager.getOutput().write(0xdf);//出纸223点
            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x33);
            manager.getOutput().write(0x1D);
            manager.getOutput().write(0x1D);
            manager.getOutput().write(0x28);
            manager.getOutput().write(0x46);
            manager.getOutput().write(0x04);
            manager.getOutput().write(0);
            manager.getOutput().write(0x01);
            manager.getOutput().write(0);
            manager.getOutput().write(0xc0);
            manager.getOutput().write(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Each body line is the indent plus one field, GBK-encoded and ended with CR LF.
            manager.getOutput().write((indent + invoice.getMachine()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
            manager.getOutput().write((indent + invoice.getMachineCode()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
            manager.getOutput().write((indent + invoice.getIndustry()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
            // The length here counts characters, not GBK bytes, and a name over 16 characters is
            // split. A 20-character name prints its first 16 on one line and the last 4 on the
            // next.
            if (invoice.getPayeeOrg().length() > 16) {
                String payeeOrg = invoice.getPayeeOrg();
                String orgName1 = payeeOrg.substring(0, 16);
                String orgName2 = payeeOrg.substring(16);
                manager.getOutput().write((indent + orgName1).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
                manager.getOutput().write((indent + orgName2).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
            } else {
                manager.getOutput().write((indent + invoice.getPayeeOrg()).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
                // The single-line case sends this three-byte sequence where the long case prints
                // its second line.
                manager.getOutput().write(0x1b);
                manager.getOutput().write(0x64);
                manager.getOutput().write(0x01);
            }
            // ESC J 2 feeds 2 dots before the taxpayer code line.
            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x4a);
            manager.getOutput().write(0x02);
            manager.getOutput().write((indent + spaces(6) + invoice.getTaxpayerCode()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
            String payeeName = invoice.getPayee();
            // A payee name over 6 characters is cut to its first 6 and starts 18 spaces after the
            // date instead of 20. For example, a 9-character name prints only its first 6
            // characters.
            if (payeeName.length() > 6) {
                String payeeName1 = payeeName.substring(0, 6);
                manager.getOutput().write(
                        (spaces(10) + invoice.getInvoiceDate() + spaces(18)
                                + payeeName1).getBytes("GBK"));
            } else {
                manager.getOutput().write((spaces(10) + invoice.getInvoiceDate() + spaces(20) + payeeName).getBytes("GBK"));
            }
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);

            String payerName = invoice.getPayer();
            // A payer name over 15 characters continues on a second line that starts 17 spaces in,
            // and each part is padded to 24 GBK bytes. A short name is followed by an empty line,
            // so both branches take two lines.
            if (payerName.length() > 15) {
                String payerName1 = payerName.substring(0, 15);
                String payerName2 = payerName.substring(15);
                manager.getOutput().write((spaces(20) + padToColumns(payerName1)).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
                manager.getOutput().write((spaces(17) + padToColumns(payerName2)).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
            } else {
                manager.getOutput().write((spaces(20) + padToColumns(payerName)).getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
            }

            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x4a);
            manager.getOutput().write(0x23);

            List<InvoiceDetail> details = invoice.getDetails();
            for (InvoiceDetail detail : details) {
                String itemName = detail.getItemName();
                int len = itemName.length();
                // Appends two spaces per missing character until the count reaches 10. A
                // 4-character Chinese name (8 bytes) gains 12 spaces and ends 20 bytes wide. Names
                // of 10 or more characters are left as they are.
                while (len <= 9) {
                    itemName += "  ";
                    len++;
                }
                // Price, count and total are left-justified in fields of 12, 10 and 8 characters.
                // A longer value widens its field rather than being cut.
                String result = String.format("%s%-12s%-10s%-8s", itemName,
                        detail.getPrice(), detail.getCount(),
                        detail.getTotal());
                manager.getOutput().write(result.getBytes("GBK"));
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
            }
            // Pads the item area to five rows. For example, 2 details add 3 blank lines, while 5
            // or more add none because the bound is then zero or negative.
            for (int i = 0; i < 5 - invoice.getDetails().size(); i++) {
                manager.getOutput().write(0x0d);
                manager.getOutput().write(0x0a);
            }
            manager.getOutput().write(0x1b);
            manager.getOutput().write(0x4a);
            manager.getOutput().write(0x5a);
            manager.getOutput().write((indent + invoice.getAmount()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
            manager.getOutput().write((indent + invoice.getAmountInWords()).getBytes("GBK"));
            manager.getOutput().write(0x0d);
            manager.getOutput().write(0x0a);
        } catch (IOException e) {
            // Any write failure in the body ends the print here, so the closing feed below is
            // never sent.
            throw new RuntimeException(e);
        }
        //打印机走纸至标记处
        try {
            manager.getOutput().write(0x1d);
            manager.getOutput().write(0x0C);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
