/*
 * Printer models that PrinterManager.selectPrinter maps to printer classes.
 */
package com.solreto.invoice;

public enum PrinterType {
    NULL, PRINTER, YM, YK, SBY, APS, ZY, XIJI, YMZS ,CTPZ ;
}
