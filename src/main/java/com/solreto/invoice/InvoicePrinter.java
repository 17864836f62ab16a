package com.solreto.invoice;

/**
 * 打印处理类
 *
 */
public interface InvoicePrinter {
    /**
     * 打印发票
     *
     * @param invoice 打印的发票内容
     */
    public void print(Invoice invoice);


}
