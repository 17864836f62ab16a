/*
 * Sends invoices to the printer as raw escape sequences and GBK text on the PrinterManager's
 * output stream, and picks one of three layouts from the invoice format. The form layout prints
 * the goods list LINES_PER_PAGE rows per page. Each page re-initialises the printer, prints
 * header, rows and footer, ends with a form feed, then recurses into the next page. The invoice
 * layout starts with printBody and places fields at absolute ESC $ positions, given as low byte
 * then high byte. It fills the item and note table through printNoteTable and finishes with
 * printTail. Text wrapping and padding come from the inherited wrapText and padText.
 */
package com.solreto.printer;

import android.text.TextUtils;
import android.util.Log;

import com.solreto.invoice.Constants;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.InvoicePrinter;
import com.solreto.invoice.PrinterManager;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class Ymtp535Printer extends ItemLayoutOne implements InvoicePrinter {
    private final String separator = "-----------------------------------------------------------------------------------------------";
    /**
     * Number of dots printBody feeds right after initialising the printer.
     */
    private final int lineGap = 169;
    private PrinterManager connection = null;
    /**
     * Item rows per form page; both pageCount and the row range in printFormPage divide by this
     * value.
     */
    private static final int LINES_PER_PAGE = 20;
    private final int[] newline2 = { 0x0d, 0x0a };
    private final int[] rowSpacing = { 0x1b, 0x2b, 0x4C };
    private final int[] lineSpacing = { 0x1B, 0x2B, 0x6E };
    private final int[] verticalSpacing = { 0x1b, 0x2b, 0x76 };
    /**
     * Each column array is an ESC $ move written right after a field, and it places the head where
     * the next field starts. Taken as low byte plus 256 times high byte, the targets are 21, 162,
     * 229, 262, 288, 338 and 368.
     */
    private final int[] seqColumn = { 0x1b, 0x24, 0x15, 0x00 };
    private final int[] nameColumn = { 0x1b, 0x24, 0xa2, 0x00 };
    private final int[] specColumn = { 0x1b, 0x24, 0xe5, 0x00 };
    private final int[] unitColumn = { 0x1b, 0x24, 0x06, 0x01 };
    private final int[] qtyColumn = { 0x1b, 0x24, 0x20, 0x01 };
    private final int[] priceColumn = { 0x1b, 0x24, 0x52, 0x01 };
    private final int[] discountColumn = { 0x1b, 0x24, 0x70, 0x01 };

    public Ymtp535Printer(PrinterManager connection) {
        this.connection = connection;
    }

    // 按每页 LINES_PER_PAGE 行计算总页数
    private static int pageCount(int count) {
        int result = 0;
        // Ceiling division by LINES_PER_PAGE: 40 items give 2 pages, 45 items give 3, and 0 items
        // give 0.
        if (count % LINES_PER_PAGE == 0) {
            result = count / LINES_PER_PAGE;
        } else {
            result = count / LINES_PER_PAGE + 1;
        }
        return result;
    }

    /**
     * Prints one 1-based page of the goods list, then calls itself for the next page while pages
     * remain. One call with page 1 therefore prints the whole list, and the recursion depth equals
     * the page count. Every page re-sends the initialisation, the header and the column titles,
     * and ends with its own form feed.
     */
    private void printFormPage(Invoice invoice, int page) {
        // Failures in this setup block are only logged; the page itself is still printed.
        try {
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x40); // Initialize
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x28);
            connection.getOutput().write(0x43);
            connection.getOutput().write(0x02);
            connection.getOutput().write(0x00);
            connection.getOutput().write(0x74);
            connection.getOutput().write(0x10);
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x6C);
            connection.getOutput().write(0x00);
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x4a);
            // Feeds 169 dots before the title, the same amount as lineGap.
            connection.getOutput().write(169);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            connection.getOutput().write(toBytes(0x1c, 0x0e)); // 倍宽/倍高
            connection.getOutput().write(toBytes(0x1c, 0x57, 0x01)); // 打开标记
            connection.getOutput().write(toBytes(0x1B, 0x24, 169, 0)); // 设置字符绝对位置
            connection.getOutput().write("商品清单".getBytes("GBK"));
            connection.getOutput().write(toBytes(0x1c, 0x57, 0x00)); // 关闭标记
            connection.getOutput().write(toBytes(0x00, 0x0a, 0x0d, 0x0a, 0x0d)); // 回车换行

            // 输出收费方、付款方信息
            connection.getOutput().write(0x1b); // 居左
            connection.getOutput().write(0x61);
            connection.getOutput().write(0x00);
            connection.getOutput().write(("付款方名称：" + invoice.getPayer()).getBytes("GBK"));
            connection.getOutput().write(toBytes(lineSpacing));
            connection.getOutput().write(0x0d);
            connection.getOutput().write(0x0a);

            connection.getOutput().write(("收款方名称：" + invoice.getPayeeOrg()).getBytes("gbk"));
            connection.getOutput().write(0x0d);
            connection.getOutput().write(0x0a);

            connection.getOutput().write(("发票代码：" + invoice.getInvoiceCode()).getBytes("gbk"));
            // Moves to position 108 (0x6C) for the invoice number, then to 358 (0x66 + 256) for
            // the page counter.
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x24);
            connection.getOutput().write(0x6C);
            connection.getOutput().write(0x00);
            connection.getOutput().write(("发票号码：" + invoice.getInvoiceNumber()).getBytes("gbk"));
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x24);
            connection.getOutput().write(0x66);
            connection.getOutput().write(0x01);
            // The total is recomputed from the forms list on each page, so 45 items show page 2 of
            // 3 on the second page.
            int pageCount = pageCount(invoice.getForms().size());
            connection.getOutput().write(("第 " + page + " 页，共 " + pageCount + " 页").getBytes("gbk"));
            connection.getOutput().write(toBytes(newline2));

            connection.getOutput().write(separator.getBytes("gbk")); // 上分隔线
            connection.getOutput().write(toBytes(rowSpacing)); // 设置行间距
            connection.getOutput().write(toBytes(newline2));

            connection.getOutput().write("序号".getBytes("gbk"));
            connection.getOutput().write(toBytes(seqColumn));
            connection.getOutput().write("商品名称".getBytes("gbk"));
            connection.getOutput().write(toBytes(nameColumn));
            connection.getOutput().write("规格型号".getBytes("gbk"));
            connection.getOutput().write(toBytes(specColumn));
            connection.getOutput().write("单位".getBytes("gbk"));
            connection.getOutput().write(toBytes(unitColumn));
            connection.getOutput().write("数量".getBytes("gbk"));
            connection.getOutput().write(toBytes(qtyColumn));
            connection.getOutput().write("单价".getBytes("gbk"));
            connection.getOutput().write(toBytes(priceColumn));
            connection.getOutput().write("折扣".getBytes("gbk"));
            connection.getOutput().write(toBytes(discountColumn));
            connection.getOutput().write("金额".getBytes("gbk"));

            connection.getOutput().write(toBytes(newline2));
            connection.getOutput().write(separator.getBytes("gbk"));

            connection.getOutput().write(toBytes(lineSpacing));

            // Row range for this page. With 45 items, page 2 has 25 items remaining, so it gets
            // start 20 and end 40. Page 3 gets start 40 and end 45.
            int start = (page - 1) * LINES_PER_PAGE;
            int end;
            if (invoice.getForms().size() - start > LINES_PER_PAGE) {
                end = page * LINES_PER_PAGE;
            } else {
                end = invoice.getForms().size();
            }
            // Each row starts with its own CR LF, prints its 1-based position in the whole list,
            // and jumps to the next column after every field. Every forms entry must be an
            // InvoiceItemRecord, or the cast throws ClassCastException.
            for (int i = start; i < end; i++) {
                connection.getOutput().write(toBytes(newline2));
                connection.getOutput().write(("" + (i + 1)).getBytes("gbk")); // 序号
                connection.getOutput().write(toBytes(seqColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getGoodsName().getBytes("gbk")); // 商品名称
                connection.getOutput().write(toBytes(nameColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getSpec().getBytes("gbk")); // 规格型号
                connection.getOutput().write(toBytes(specColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getUnit().getBytes("gbk")); // 单位
                connection.getOutput().write(toBytes(unitColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getQuantity().getBytes("gbk")); // 数量
                connection.getOutput().write(toBytes(qtyColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getPrice().getBytes("gbk")); // 单价
                connection.getOutput().write(toBytes(priceColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getDiscountRate().getBytes("gbk")); // 折扣
                connection.getOutput().write(toBytes(discountColumn));
                connection.getOutput().write(((InvoiceItemRecord) invoice.getForms().get(i)).getAmount().getBytes("gbk")); // 金额
            }
            // Pages before the last get one closing line break. The last page prints the invoice
            // total at the discount column's target (368) and then blank lines.
            if (page < pageCount(invoice.getForms().size())) {
                connection.getOutput().write(toBytes(newline2));
            } else {
                int lineNum = end - start;
                if (end == invoice.getForms().size()) {
                    connection.getOutput().write(toBytes(newline2));
                    connection.getOutput().write("合计：".getBytes("gbk"));
                    connection.getOutput().write(toBytes(discountColumn));
                    connection.getOutput().write(invoice.getAmount().getBytes("gbk"));
                }
                // Pads with LINES_PER_PAGE - lineNum - 1 blank lines, so 5 rows on the last page
                // add 14. An empty forms list still prints one page: start and end are both 0, so
                // the page shows the total and 19 blank lines.
                for (int i = 0; i < LINES_PER_PAGE - lineNum - 1; i++) {
                    connection.getOutput().write(toBytes(newline2));
                }
            }

            // 打印尾部
            connection.getOutput().write(toBytes(newline2));
            connection.getOutput().write(separator.getBytes("gbk"));
            connection.getOutput().write(toBytes(newline2));
            connection.getOutput().write(toBytes(newline2));

            connection.getOutput().write("收款方（章）：".getBytes("gbk"));
            // Position 313 (0x39 + 256) for the issue date on the footer line.
            connection.getOutput().write(toBytes(0x1b, 0x24, 0x39, 0x01));
            connection.getOutput().write(("开票日期：" + invoice.getInvoiceDate()).getBytes("gbk"));
            connection.getOutput().write(toBytes(newline2));

            connection.getOutput().write("注：本清单一式两联，第一联：收款方留存。第二联：收款方呈交付款方。".getBytes("gbk"));

            // The form feed finishes this page before the next one begins.
            printTail();

            // Recursion continues only while pages remain. A RuntimeException from any page stops
            // every later page.
            if (page < pageCount(invoice.getForms().size())) {
                printFormPage(invoice, page + 1);
            }
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * Prints the item table beside the wrapped note. Columns of width 28, 10, 10, 10 and 20 are
     * built as parallel lists of padded cells, one entry per printed line, and then written row by
     * row.
     */
    private void printNoteTable(String note, List<InvoiceDetail> details) {
        List<String> noteList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> priceList = new ArrayList<>();
        List<String> countList = new ArrayList<>();
        List<String> totalList = new ArrayList<>();
        // The first entry in every list is the heading row, so the lists are index-aligned from
        // the start.
        nameList.add(padText("品目", 28, 1));
        priceList.add(padText("单价", 10, 1));
        countList.add(padText("数量", 10, 1));
        totalList.add(padText("金额", 10, 1));
        noteList.add(padText("备注", 20, 0));
        List<String> notelines = wrapText(note, 20);
        noteList.addAll(notelines);

        for (InvoiceDetail detail : details) {
            List<String> nameLines = wrapText(detail.getItemName(), 28);
            List<String> priceLines = wrapText(detail.getPrice(), 10);
            List<String> countLines = wrapText(detail.getCount(), 10);
            List<String> amountLines = wrapText(detail.getTotal(), 10);
            // A detail takes as many lines as its longest wrapped cell. For example, a name
            // wrapping to 3 lines beside one-line values yields 3 lines, with the shorter cells
            // filled by padded blanks.
            int lineNum = Math.max(
                    Math.max(amountLines.size(), countLines.size()),
                    Math.max(nameLines.size(), priceLines.size()));
            for (int i = 0; i < lineNum; i++) {
                String name;
                String price;
                String count;
                String amount;
                if (nameLines.size() > i) {
                    name = padText(nameLines.get(i), 28, 1);
                } else {
                    name = padText("", 28, 1);
                }
                if (priceLines.size() > i) {
                    price = padText(priceLines.get(i), 10, 1);
                } else {
                    price = padText("", 10, 1);
                }
                if (countLines.size() > i) {
                    count = padText(countLines.get(i), 10, 1);
                } else {
                    count = padText("", 10, 1);
                }
                if (amountLines.size() > i) {
                    amount = padText(amountLines.get(i), 10, 1);
                } else {
                    amount = padText("", 10, 1);
                }
                nameList.add(name);
                priceList.add(price);
                countList.add(count);
                totalList.add(amount);
            }
        }
        // The note column can be taller or shorter than the item columns. A header plus 2 one-line
        // details give 3 item lines, while a note wrapping to 5 lines gives 6 note lines, so
        // indexes 3 to 5 get blank item cells. The four item lists always grow together, so
        // checking nameList alone covers them all.
        int lineNum = Math.max(nameList.size(), noteList.size());
        for (int i = 0; i < lineNum; i++) {
            if (nameList.size() <= i) {
                nameList.add(padText("", 28, 1));
                priceList.add(padText("", 10, 1));
                countList.add(padText("", 10, 1));
                totalList.add(padText("", 10, 1));
            }
            if (noteList.size() <= i) {
                noteList.add(padText("", 20, 0));
            }
            // A failed row write is logged and the following rows are still attempted.
            try {
                connection.getOutput().write(nameList.get(i).getBytes("GBK"));
                connection.getOutput().write(priceList.get(i).getBytes("GBK"));
                connection.getOutput().write(countList.get(i).getBytes("GBK"));
                connection.getOutput().write(totalList.get(i).getBytes("GBK"));
                connection.getOutput().write(noteList.get(i).getBytes("GBK"));
                connection.getOutput().write(toBytes(newline2));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Pads the table to 9 lines; a table of 9 or more lines gets no padding.
        for (int i = 0; i < 9 - lineNum; i++) {
            try {
                connection.getOutput().write(toBytes(newline2));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialises the printer, sends its setup sequences, then feeds lineGap (169) dots; both the
     * invoice and test layouts start here. Write failures are only logged, so the caller carries
     * on.
     */
    @Override
    protected final void printBody() {
        try {
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x40); // Initialize
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x43);
            connection.getOutput().write(0x21);
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x6C);
            connection.getOutput().write(0x03);
            connection.getOutput().write(0x1b);
            connection.getOutput().write(0x4a);
            connection.getOutput().write(lineGap);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Chooses the layout from getFormat(). A format other than form, invoice or test prints
     * nothing.
     */
    @Override
    public final void print(Invoice invoice) {
        if (invoice.getFormat() == Constants.FORMAT_FORM) { // print form
            Log.e("YGZ_PHONE", "start to print YMTP535Printer:format=form");
            printFormPage(invoice, 1);
        } else if (invoice.getFormat() == Constants.FORMAT_INVOICE) {
            // print invoice
            Log.e("YGZ_PHONE", "start to print YMTP535Printer:format=invoice");
            printBody();

            try {
                // The first line has the date at position 18 (0x12) and the industry at 151
                // (0x97).
                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x24); // SET CURSOR POSITION
                connection.getOutput().write(0x12);
                connection.getOutput().write(0x00);
                connection.getOutput().write(invoice.getInvoiceDate().getBytes("GBK"));

                connection.getOutput().write(0x1b); // SET CURSOR POSITION
                connection.getOutput().write(0x24);
                connection.getOutput().write(0x97);
                connection.getOutput().write(0x00);
                connection.getOutput().write(invoice.getIndustry().getBytes("GBK"));

                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);
                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);
                connection.getOutput().write(0x0d);

                connection.getOutput().write(("机打代码: " + invoice.getInvoiceCode()).getBytes("GBK"));

                // Position 201 (0xc9) starts the right-hand column, used for the tax authority,
                // the taxpayer code and the payee unit.
                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x24);
                connection.getOutput().write(0xc9);
                connection.getOutput().write(0x00);
                String institution = invoice.getInstitutionDesignation(); // 主管机关名称
                // An authority name over 10 characters is split: the first 10 follow the label,
                // and the rest goes on the next line at position 283 (0x1b + 256). Both branches
                // feed 19 dots after the machine number line.
                if (institution.length() > 10) {
                    String strdl1 = institution.substring(0, 10);
                    String strdl2 = institution.substring(10, institution.length());
                    connection.getOutput().write(("主管税务机关名称: " + strdl1).getBytes("GBK"));
                    connection.getOutput().write(0x0a);

                    connection.getOutput().write(0x1b);
                    connection.getOutput().write(0x24);
                    connection.getOutput().write(0x1b);
                    connection.getOutput().write(0x01);
                    connection.getOutput().write(strdl2.getBytes("GBK"));

                    connection.getOutput().write(0x0a);
                    connection.getOutput().write(("机打号码: " + invoice.getMachine()).getBytes("GBK"));

                    connection.getOutput().write(0x0a);
                    connection.getOutput().write(0x1b);
                    connection.getOutput().write(0x4a); // 进纸19个点的高度
                    connection.getOutput().write(0x13);
                } else {
                    connection.getOutput().write(("主管税务机关名称: " + institution).getBytes("GBK"));
                    connection.getOutput().write(0x0d);
                    connection.getOutput().write(0x0a);
                    connection.getOutput().write(0x1b);
                    connection.getOutput().write(0x4a); // 进纸19个点的高度
                    connection.getOutput().write(0x13);
                    connection.getOutput().write(("机打号码: " + invoice.getMachine()).getBytes("GBK"));

                    connection.getOutput().write(0x0a);
                    connection.getOutput().write(0x1b);
                    connection.getOutput().write(0x4a);
                    connection.getOutput().write(0x13); // 进纸0x13个点的高度
                }

                connection.getOutput().write(("付款方识别号: " + invoice.getPayerId()).getBytes("GBK"));

                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x24);
                connection.getOutput().write(0xc9);
                connection.getOutput().write(0x00);
                connection.getOutput().write(("收款方识别号: " + invoice.getTaxpayerCode()).getBytes("GBK"));

                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);
                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x4a);
                connection.getOutput().write(0x13);

                // 付款单位、收款单位名称最多打印三行
                List<String> payerNames = wrapText(invoice.getPayer(), 28);
                // Exactly three lines are always printed. Missing or empty wrapped lines print as
                // empty, and wrapped lines past the third are dropped.
                List<String> payeeNames = wrapText(invoice.getPayeeOrg(), 28);
                for (int i = 0; i < 3; i++) {
                    String payerName = (payerNames.size() > i) && !TextUtils.isEmpty(payerNames.get(i)) ? payerNames.get(i) : "";
                    String payeeName = (payeeNames.size() > i) && !TextUtils.isEmpty(payeeNames.get(i)) ? payeeNames.get(i) : "";
                    // The first line carries both labels, with the payee at 201. Later lines begin
                    // with a line feed and put the payer at 46 (0x2e) and the payee at 247 (0xf7).
                    if (i == 0) {
                        connection.getOutput().write(("付款单位: " + payerName).getBytes("GBK"));
                        connection.getOutput().write(toBytes(0x1B, 0x24, 0xc9, 0x00));
                        connection.getOutput().write(("收款单位: " + payeeName).getBytes("GBK"));
                    } else {
                        connection.getOutput().write(toBytes(0x0a, 0x1B, 0x24, 0x2e, 0x00));
                        connection.getOutput().write(payerName.getBytes("GBK"));
                        connection.getOutput().write(toBytes(0x1B, 0x24, 0xf7, 0x00));
                        connection.getOutput().write(payeeName.getBytes("GBK"));
                    }
                }

                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);

                // The note table writes its own line breaks and pads itself to at least 9 lines.
                printNoteTable(invoice.getRemark(), invoice.getDetails());

                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);
                connection.getOutput().write(0x0d);

                connection.getOutput().write(0x0a);
                connection.getOutput().write(("合计人民币(大写)  " + invoice.getAmountInWords()).getBytes("GBK"));

                // Position 272 (0x10 + 256) holds the amount in figures. After an 8-dot feed, the
                // issuer name is placed at the same position.
                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x24);
                connection.getOutput().write(0x10);
                connection.getOutput().write(0x01);
                connection.getOutput().write(("(小写 )   " + invoice.getAmount()).getBytes("GBK"));

                connection.getOutput().write(0x0d);
                connection.getOutput().write(0x0a);

                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x4a);
                connection.getOutput().write(0x08); // 进纸0x08个点的高度

                connection.getOutput().write(0x1b);
                connection.getOutput().write(0x24);
                connection.getOutput().write(0x10);
                connection.getOutput().write(0x01);

                connection.getOutput().write(("开票员    " + invoice.getPayee()).getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // 换页
            printTail();
        } else if (invoice.getFormat() == Constants.FORMAT_TEST) {
            // The test layout uses the same start as an invoice, then a few setup bytes, one line
            // of sample text and a form feed.
            printBody();
            try {
                connection.getOutput().write(toBytes(0x1c, 0x76, 0x01));
                connection.getOutput().write(toBytes(0x25, 0x00));
                connection.getOutput().write(toBytes(0x0d, 0x0a));
                connection.getOutput().write("this is a test".getBytes("gbk"));
            } catch (IOException e) {
                e.printStackTrace();
            }

            printTail();
        }
    }

    /**
     * Keeps only the low 8 bits of each int, so 169 becomes the byte 0xA9 (-87 as a Java byte). A
     * value above 255, such as 0x106, would lose its high byte, which is why two-byte positions
     * are passed as separate low and high values.
     */
    @Override
    protected final byte[] toBytes(int...a) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte)a[i];
        }
        return result;
    }

    @Override
    protected final void printTail() {
        /* 换页 */
        try {
            // Every completed form page, invoice and test print ends with this form feed.
            connection.getOutput().write(0x0c);
        } catch (IOException e) {
            // A failed form feed is only logged, so printFormPage still goes on to the next page.
            e.printStackTrace();
        }
    }
}
