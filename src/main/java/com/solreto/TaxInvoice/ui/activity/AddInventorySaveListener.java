/*
 * Validates the add-item dialog's fields and, when the required ones are filled, builds an
 * InvoiceItemRecord from them. It appends the record to the activity's selectedItems list,
 * refreshes selectedAdapter and closes the dialog. Every field is read as a raw string at click
 * time and stored unconverted. Only the amount is computed, by AddInventoryActivity.multiplyAmount
 * from the price, the quantity and the tax input's value.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.solreto.invoice.model.InvoiceItemRecord;

final class AddInventorySaveListener implements View.OnClickListener {
    AddInventorySaveListener(AddInventoryActivity activity,
            AutoCompleteTextView nameInput, EditText specInput,
            EditText unitInput, EditText quantityInput, EditText priceInput,
            EditText taxInput) {
        super();
        this.activity = activity;
        this.nameInput = nameInput;
        this.specInput = specInput;
        this.unitInput = unitInput;
        this.quantityInput = quantityInput;
        this.priceInput = priceInput;
        this.taxInput = taxInput;
    }

    @Override
    public final void onClick(View v) {
        String name = nameInput.getText().toString();
        String spec = specInput.getText().toString();
        String unit = unitInput.getText().toString();
        String quantity = quantityInput.getText().toString();
        String price = priceInput.getText().toString();
        String taxRate = taxInput.getText().toString();

        // Checks run in the order name, price, tax input, quantity and stop at the first empty one
        // with a short toast. Spec and unit may be empty.
        if (TextUtils.isEmpty(name)) {
            activity.showToast("商品名称不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(price)) {
            activity.showToast("单价不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(taxRate)) {
            activity.showToast("折扣不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(quantity)) {
            activity.showToast("数量不能为空", Toast.LENGTH_SHORT);
        } else {
            InvoiceItemRecord record = new InvoiceItemRecord();
            record.setPrice(price);
            record.setUnit(unit);
            record.setSpec(spec);
            record.setQuantity(quantity);
            record.setGoodsName(name);
            // The tax input's text is stored as the record's discount rate and is also the third
            // argument to multiplyAmount.
            record.setDiscountRate(taxRate);
            record.setAmount(AddInventoryActivity.multiplyAmount(price, quantity, taxRate));
            // The adapter is notified after the add so the list shows the new row. The dialog
            // closes only on this success path.
            activity.selectedItems.add(record);
            activity.selectedAdapter.notifyDataSetChanged();
            activity.dialog.dismiss();
        }
    }

    final AddInventoryActivity activity;
    final AutoCompleteTextView nameInput;
    final EditText specInput, unitInput, quantityInput, priceInput,
            taxInput;
}
