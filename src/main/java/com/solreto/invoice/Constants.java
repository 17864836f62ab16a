/*
 * Holds integer print-format codes plus aliases that map print situations onto them. Each alias
 * shares the value of FORMAT_INVOICE or FORMAT_FORM, so a comparison against an alias also matches
 * its base code.
 */
package com.solreto.invoice;

/**
 * 打印格式常量,与 Invoice.getFormat() 比较
 */
public final class Constants {

    /** 打印发票 */
    public static final int FORMAT_INVOICE = 0;
    /** 打印清单(A4 商品清单) */
    public static final int FORMAT_FORM = 1;
    /** 打印测试页 */
    public static final int FORMAT_TEST = 2;

    /** 未关联清单:补打发票 */
    public static final int NO_LIST = FORMAT_INVOICE;
    /** 关联清单:打印清单 */
    public static final int WITH_LIST = FORMAT_FORM;
    /** 开票后打印清单 */
    public static final int PRINT_MODE = FORMAT_FORM;

    /**
     * Private, so the holder is never instantiated.
     */
    private Constants() {
    }
}
