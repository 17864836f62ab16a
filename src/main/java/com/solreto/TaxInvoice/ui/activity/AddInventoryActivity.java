/*
 * Builds a list of goods lines for the invoice issuing screen. The list starts from the "data"
 * extra and is shown through InventoryAdapter. onCreate also loads the cached goods rows for the
 * user's address; only rows flagged "1" go into dbItems, and their names go into productNames for
 * autocomplete. The add button opens a dialog whose suggestion, confirm and cancel listeners work
 * on these lists and inputs. Save returns selectedItems under "data" with result 10000.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.InventoryAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceLine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddInventoryActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private TextView addButton;
    private TextView saveButton;
    /**
     * Filled together in loadFromDatabase from empty lists, so position i in productNames names
     * the line at position i in dbItems.
     */
    List productNames;
    List dbItems;
    private ListView listView;
    /**
     * The list the adapter displays; removeItem and the dialog's additions work on it.
     */
    List selectedItems;
    InvoiceLine currentItem;
    //与之关联的adapter对象
    InventoryAdapter selectedAdapter;
    AlertDialog dialog;
    private TextView titleView;

    // 单价 × (数量 × 折扣)
    static String multiplyAmount(String price, String count, String discount) {
        return new BigDecimal(price).multiply(new BigDecimal(count).multiply(new BigDecimal(discount))).toString();
    }

    /**
     * Reads the same column-to-field pairing that fetchProducts writes. Rows are matched on djxh
     * against the user's address, and only those whose yxbz equals "1" are kept.
     */
    private void loadFromDatabase() {
        Cursor mCursor1 = dbHandler.queryRows(DbConstants.goodsListTable, "djxh=?",
                new String[] { LoginReturnData.getUinfo().getAddress() }, null, null);
        if (mCursor1 != null && mCursor1.getCount() > 0) {
            mCursor1.moveToFirst();
            List newDbItems = new ArrayList<InvoiceLine>();
            for (int i = 0; i < mCursor1.getCount(); i++) {
                InvoiceLine product = new InvoiceLine();
                product.setId(mCursor1.getString(mCursor1.getColumnIndex("id")));
                product.setRemark(mCursor1.getString(mCursor1.getColumnIndex("djxh")));
                product.setSequenceNo(mCursor1.getString(mCursor1.getColumnIndex("dw")));
                product.setInvoiceNumber(mCursor1.getString(mCursor1.getColumnIndex("ggxh")));
                product.setAmount(mCursor1.getString(mCursor1.getColumnIndex("dj")));
                product.setPrice(mCursor1.getString(mCursor1.getColumnIndex("pyzj")));
                product.setInvoiceCode(mCursor1.getString(mCursor1.getColumnIndex("spmc")));
                product.setUnit(mCursor1.getString(mCursor1.getColumnIndex("yxbz")));
                product.setQuantity(mCursor1.getString(mCursor1.getColumnIndex("zk")));
                if (TextUtils.equals(product.getUnit(), "1")) {
                    productNames.add(product.getInvoiceCode());
                    newDbItems.add(product);
                }
                mCursor1.moveToNext();
            }
            // The matching lines are added in one step after the loop; an empty cursor leaves both
            // lists unchanged.
            dbItems.addAll(newDbItems);
        }
        if (mCursor1 != null) {
            mCursor1.close();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_inventory_activity);

        backButton = (Button) findViewById(R.id.btn_back);
        addButton = (TextView) findViewById(R.id.btn_add);
        listView = (ListView) findViewById(R.id.listview);
        titleView = (TextView) findViewById(R.id.tv_title);
        saveButton = (TextView) findViewById(R.id.tv_save);

        titleView.setText("添加劳务清单");

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        dbItems = new ArrayList<InvoiceLine>();
        productNames = new ArrayList<String>();
        selectedItems = new ArrayList<InvoiceLine>();

        // Lines chosen earlier are passed back in, so editing continues from them.
        List selectedData = (List) getIntent().getSerializableExtra("data");
        if (selectedData != null && selectedData.size() > 0) {
            selectedItems.addAll(selectedData);
        }
        selectedAdapter = new InventoryAdapter(this, selectedItems);
        listView.setAdapter(selectedAdapter);
        loadFromDatabase();
    }

    /**
     * The position must be valid, since List.remove throws otherwise; the adapter is refreshed so
     * the row disappears.
     */
    public final void removeItem(int position) {
        selectedItems.remove(position);
        selectedAdapter.notifyDataSetChanged();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // 添加劳务清单
            case R.id.btn_add:
                // The window content is replaced only after show(), because AlertDialog installs
                // its own layout when it is first shown.
                dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.additem_dialog);
                // Clearing this flag lets the soft keyboard open for the dialog's text fields.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                // For example, a 1080-pixel-wide display gives a 972-pixel dialog.
                p.width = (int) (display.getWidth() * 0.9); //宽度为屏幕宽度的90%
                window.setAttributes(p);

                final AutoCompleteTextView itemNameInput =
                        (AutoCompleteTextView) window.findViewById(R.id.auto_completetextview);
                final EditText typeInput = (EditText) window.findViewById(R.id.et_specification);
                final EditText unitInput = (EditText) window.findViewById(R.id.et_unit);
                final EditText countInput = (EditText) window.findViewById(R.id.et_number);
                final EditText priceInput = (EditText) window.findViewById(R.id.et_unit_price);
                final EditText discountInput = (EditText) window.findViewById(R.id.et_discount);

                // The adapter reads productNames directly, so the suggestions are the cached names
                // loaded in onCreate.
                ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(this, R.layout.list_item_textview, productNames);
                itemNameInput.setAdapter(adapter);
                // 点击弹出下拉框
                itemNameInput.setOnTouchListener(new DropDownTouchListener(this, itemNameInput));
                // 选择所需要的商品信息
                itemNameInput.setOnItemClickListener(
                        new AddInventoryItemClickListener(this, typeInput, unitInput, priceInput, discountInput));

                Button cannel = (Button) window.findViewById(R.id.btn_cannel);
                Button queding = (Button) window.findViewById(R.id.btn_queding);
                // 返回劳务清单列表页面
                queding.setOnClickListener(new AddInventorySaveListener(this, itemNameInput, typeInput, unitInput,
                        countInput, priceInput, discountInput));
                cannel.setOnClickListener(new AddInventoryCancelListener(this));

                break;
            // 返回开票信息页面
            case R.id.tv_save:
                // The lines go back to the caller as a Serializable under "data" with result code
                // 10000.
                Intent intent = new Intent(AddInventoryActivity.this, InvoiceIssuingActivity.class);
                intent.putExtra("data", (Serializable) selectedItems);
                setResult(10000, intent);
                finish();
                break;
        }
    }
}
