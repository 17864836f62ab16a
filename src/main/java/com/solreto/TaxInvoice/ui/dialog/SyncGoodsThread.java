/*
 * A background thread that fetches the goods list for a keyword through the form's queryGoodsList.
 * On an "ok" status, it rebuilds the local goods table and the suggestion list from the form's
 * products, then signals the form's handler. Message 1 means the table was rewritten. Message 2
 * means the status was not "ok" or an exception occurred, with the exception's message left in
 * queryResult.message.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.content.ContentValues;
import android.text.TextUtils;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.invoice.model.InvoiceLine;

import java.util.List;

final class SyncGoodsThread extends Thread {
    final DialogAddForm form;
    final String keyword;

    SyncGoodsThread(final DialogAddForm form, final String keyword) {
        super();
        this.form = form;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        super.run();
        try {
            final List fetchProducts = this.form.queryGoodsList("4", this.keyword, new InvoiceLine());
            if (TextUtils.equals(this.form.queryResult.status, "ok")) {
                // Results are appended, not replacing earlier entries, so the table rewrite below
                // covers everything already in products.
                this.form.products.addAll(fetchProducts);
                // message must be a number. A value that isn't numeric throws, and that ends in
                // message 2. Above 10, the work is handed to loadProducts("1") and this thread
                // neither touches the cache nor signals.
                if (Long.parseLong(this.form.queryResult.message) > 10L) {
                    this.form.loadProducts("1");
                    return;
                }
                // The table is emptied first so that after the loop it holds exactly the current
                // products list.
                this.form.dbHandler.clearTableQuietly(DbConstants.goodsListTable);
                for (int i = 0; i < this.form.products.size(); ++i) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("id", ((InvoiceLine) this.form.products.get(i)).getId());
                    contentValues.put("spmc", ((InvoiceLine) this.form.products.get(i)).getInvoiceCode());
                    contentValues.put("ggxh", ((InvoiceLine) this.form.products.get(i)).getInvoiceNumber());
                    contentValues.put("dw", ((InvoiceLine) this.form.products.get(i)).getSequenceNo());
                    contentValues.put("dj", ((InvoiceLine) this.form.products.get(i)).getAmount());
                    contentValues.put("zk", ((InvoiceLine) this.form.products.get(i)).getQuantity());
                    contentValues.put("yxbz", ((InvoiceLine) this.form.products.get(i)).getUnit());
                    contentValues.put("pyzj", ((InvoiceLine) this.form.products.get(i)).getPrice());
                    contentValues.put("djxh", ((InvoiceLine) this.form.products.get(i)).getRemark());
                    // The suggestion index equals the product's position in products. For example,
                    // the third product gets index 2.
                    this.form.suggestions.add(new IntentDataInfo(((InvoiceLine) this.form.products.get(i)).getInvoiceCode(), i));
                    this.form.dbHandler.insertRow(contentValues, DbConstants.goodsListTable);
                }
                // Sent only after every row is inserted, so the handler sees a complete table.
                this.form.handler.sendEmptyMessage(1);
                return;
            }
            this.form.handler.sendEmptyMessage(2);
        } catch (Exception ex) {
            // May store null when the exception carries no message.
            this.form.queryResult.message = ex.getMessage();
            this.form.handler.sendEmptyMessage(2);
        }
    }
}
