/*
 * Ties each print style to one of the integer format codes in Constants.
 */
package com.solreto.invoice;

/**
 * 打印样式
 */
public enum PrintStyle {
    /** 标准发票 */
    STANDARD(Constants.FORMAT_INVOICE);

    /**
     * Package-private, readable only inside com.solreto.invoice.
     */
    final int format;

    PrintStyle(int format) {
        this.format = format;
    }
}
