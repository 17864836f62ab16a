/*
 * Validates the goods edit form and saves the entered values as an InvoiceLine through
 * InventoryActivity.saveGoods. When editing an existing line it keeps that line's id and unit;
 * when adding, it uses "1" for both.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice.model.InvoiceLine;

final class InventoryAddClickListener implements View.OnClickListener {

    final InventoryActivity activity;
    final EditText nameEdit;
    final EditText unitPriceEdit;
    final EditText remarkEdit;
    final EditText priceEdit;
    final EditText discountEdit;
    final EditText quantityEdit;
    final InvoiceLine product;
    final String type;

    InventoryAddClickListener(InventoryActivity activity, EditText nameEdit, EditText unitPriceEdit, EditText remarkEdit, EditText priceEdit, EditText discountEdit, EditText quantityEdit, InvoiceLine product, String type) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.unitPriceEdit = unitPriceEdit;
        this.remarkEdit = remarkEdit;
        this.priceEdit = priceEdit;
        this.discountEdit = discountEdit;
        this.quantityEdit = quantityEdit;
        this.product = product;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The locals come from fields whose names differ: price from unitPriceEdit, unitPrice from
        // remarkEdit, num from priceEdit, and the local type from quantityEdit, which shadows the
        // type field.
        String name = nameEdit.getText().toString();
        String price = unitPriceEdit.getText().toString();
        String unitPrice = remarkEdit.getText().toString();
        String num = priceEdit.getText().toString();
        String discount = discountEdit.getText().toString();
        String type = quantityEdit.getText().toString();
        // Emptiness checks come before the numeric ones, and each numeric check calls isNumeric
        // before parseDouble, so parseDouble only sees text that passed isNumeric.
        if (TextUtils.isEmpty(name)) {
            activity.showToast("商品名称不能为空", 0);
        } else if (TextUtils.isEmpty(num)) {
            activity.showToast("单价不能为空", 0);
        } else if (TextUtils.isEmpty(discount)) {
            activity.showToast("折扣不能为空", 0);
        } else if (!TaxInvoiceUtil.isNumeric(num) || Double.parseDouble(num) <= 0) {
            activity.showToast("单价必须大于0", 0);
        } else if (!TaxInvoiceUtil.isNumeric(discount) || Double.parseDouble(discount) <= 0 || Double.parseDouble(discount) > 1) {
            activity.showToast("折扣必须大于0且小于等于1", 0);
        } else {
            InvoiceLine product = new InvoiceLine();
            if (this.product != null) {
                product.setId(this.product.getId());
            } else {
                product.setId("1");
            }
            // Values are mapped as written: name to invoice code, price to invoice number, the
            // quantity-field text to price, remark text to sequence number, num to amount and
            // discount to quantity.
            product.setInvoiceCode(name);
            product.setInvoiceNumber(price);
            product.setPrice(type);
            product.setSequenceNo(unitPrice);
            product.setAmount(num);
            product.setQuantity(discount);
            if (this.product != null) {
                product.setUnit(this.product.getUnit());
            } else {
                product.setUnit("1");
            }
            // Passes the type field given at construction, not the local text read from
            // quantityEdit.
            activity.saveGoods(product, this.type);
        }
    }
}
