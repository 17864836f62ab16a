/*
 * Holds one item row as raw strings and normalises them on read: the price, count and total
 * getters fall back to 0.00 or 0 for empty or non-numeric input and otherwise pass the value
 * through TaxInvoiceUtil formatting, and toString reports those formatted values.
 */
package com.solreto.invoice;

import android.text.TextUtils;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;

public final class InvoiceDetail {
    private String itemName;    //项目名称
    private String price;    //单价
    private String count;         //数量
    private String total;       //小计


    public InvoiceDetail() {
    }

    /**
     * Stores the four strings unchanged; formatting happens only in the getters.
     */
    public InvoiceDetail(String iteam, String price, String count,
                         String total) {
        this.itemName = iteam;
        this.price = price;
        this.count = count;
        this.total = total;
    }

    public final String getItemName() {
        return itemName;
    }

    public final String getPrice() {
        if (!TextUtils.isEmpty(price) && TaxInvoiceUtil.isNumeric(price)) {
            return TaxInvoiceUtil.formatIfNumeric(price);
        }
        // Also covers null, since TextUtils.isEmpty treats null as empty.
        return "0.00";
    }

    public final String getCount() {
        if (!TextUtils.isEmpty(count) && TaxInvoiceUtil.isNumeric(count)) {
            //count如果小数点后有非零数字，则保留两位小数；否则保留到整数位
            String countStr;
            // Matches only when a nonzero digit follows the dot: 2.50 takes the 0.00 pattern,
            // while 3.00 and 3 take the 0 pattern.
            if (count.matches("^[\\d]*\\.\\d*[1-9]\\d*$")) {
                countStr = TaxInvoiceUtil.formatNumber(count, "0.00");
            } else {
                countStr = TaxInvoiceUtil.formatNumber(count, "0");
            }
            return countStr;
        }
        return "0";
    }

    public final String getTotal() {
        if (!TextUtils.isEmpty(total) && TaxInvoiceUtil.isNumeric(total)) {
            return TaxInvoiceUtil.formatIfNumeric(total);
        }
        return "0.00";
    }

    @Override
    public final String toString() {
        return "InvoiceDetail{" +
                "iteam='" + itemName + '\'' +
                ", price='" + getPrice() + '\'' +
                ", count='" + getCount() + '\'' +
                ", total='" + getTotal() + '\'' +
                '}';
    }
}
