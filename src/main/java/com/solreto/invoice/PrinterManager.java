/*
 * Provides one shared manager, created on the first getInstance call, that holds the printer
 * output stream and builds the InvoicePrinter for a chosen PrinterType. Each printer receives the
 * manager itself and calls getOutput on every write, so setOutput must be given a stream before
 * print runs, and setting another stream later redirects printers already built.
 */
package com.solreto.invoice;

import com.solreto.printer.ApsPrinter;
import com.solreto.printer.IdeographicReceiptPrinter;
import com.solreto.printer.ReceiptFormPrinter;
import com.solreto.printer.SpacedReceiptPrinter;
import com.solreto.printer.StylusPrinter;
import com.solreto.printer.Ymtp535Printer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 打印管理器
 *
 */
public final class PrinterManager {
    private static PrinterManager instance = null;


    private PrinterType printerType = PrinterType.NULL; //当前打印机的种类

    private InvoicePrinter printer = null;

    private OutputStream output = null;
    private InputStream input = null;



    public static PrinterManager getInstance() {  //惰性加载
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }


    /**
     * 用于选择打印机类型
     *
     * @param type 打印机类型
     * @return 对应的打印处理类
     */
    public final InvoicePrinter selectPrinter(PrinterType type) {
        printerType = type;
        // Builds a new printer on each call; NULL, PRINTER, SBY, ZY and CTPZ have no case and get
        // a StylusPrinter.
        switch (type) {
            case APS:
                printer = new ApsPrinter(this);
                break;
            case XIJI:
                printer = new ReceiptFormPrinter(this);
                break;
            case YK:
                printer = new SpacedReceiptPrinter(this);
                break;
            case YM:
                printer = new IdeographicReceiptPrinter(this);
                break;
            case YMZS:
                printer = new Ymtp535Printer(this);
                break;
            default:
                printer = new StylusPrinter(this);
                break;
        }
        return printer;
    }


    /**
     * 打印机的OutputStream
     *
     * @param outputStream 打印机的输出流
     * @return 当前管理器
     */
    public final PrinterManager setOutput(OutputStream outputStream) {
        // Returns the manager so calls can be chained, e.g.
        // getInstance().setOutput(out).selectPrinter(type).
        this.output = outputStream;
        return this;
    }



    public final OutputStream getOutput() {
        return output;
    }



}
