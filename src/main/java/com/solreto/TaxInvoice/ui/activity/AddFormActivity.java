/*
 * Edits the list of invoice item records held in an InvoiceBundle: name, spec, unit, quantity,
 * price and discount, with a running total. onIntentData sets formData. onIntentReady binds the
 * views and input filters. onContentReady, which needs both of those, builds the list and
 * suggestion adapters. Name suggestions come from cached goods rows for the user's address; when
 * none match, AddFormRefreshThread fetches them from the server through fetchProducts, which
 * refills the cache and reports to the handler. Every change to the items goes through
 * updateTotal, which writes the rounded sum into the bundle's detail. Saving or clearing returns
 * the bundle to the caller under "extra_info" with result -1.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.adapter.IntentDataAdapter;
import com.solreto.TaxInvoice.adapter.ItemListAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;
import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
import com.solreto.TaxInvoice.ui.dialog.DialogAlert;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.MyAutoCompleteTextView;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice.model.InvoiceLine;
import com.solreto.jst.model.result.QueryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddFormActivity extends BaseIntentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, OnDialogCallBack, OnListDeleteListener {

    /**
     * The record currently loaded into the inputs by a list click. When it is null, the add button
     * creates a new record; otherwise the add button updates this record in place.
     */
    private InvoiceItemRecord editingItem;
    //billformData
    private InvoiceBundle formData = new InvoiceBundle();
    private TextView addButton;
    private ItemListAdapter itemAdapter;
    private TextView deleteButton;
    private TextView totalText;
    private TextView saveButton;
    private TextView clearButton;

    EditText productTypeInput;
    EditText productPriceInput;
    EditText productUnitInput;
    EditText productDiscountInput;

    private MyAutoCompleteTextView productNameInput;
    private EditText productNumberInput;
    private TextView backButton;
    private ListView listView;
    IntentDataAdapter suggestAdapter;

    QueryResult responseStatus;

    /**
     * Each suggestion in nameItems carries an index into remoteItems, so the two lists must be
     * cleared and filled together. Both lists are raw and are cast on read.
     */
    List nameItems = new ArrayList<IntentDataInfo>();
    List remoteItems = new ArrayList<InvoiceLine>();

    /**
     * Receives what 1 means (success) or 2 means (failure) from fetchProducts.
     */
    Handler handler = new AddFormHandler(this);
    ProgressDialog progressDialog;
    TAXDatabaseHandler database;
    private TaxInvoiceClient jstClient;

    /**
     * Static entry point that lets other classes run the private fetch for a given page.
     */
    static void loadProducts(AddFormActivity activity, String page) {
        activity.fetchProducts(page);
    }

    // 加载远程货物清单
    private void fetchProducts(String page) {
        // Queries one page of goods with a page size of "4" and appends it to remoteItems. The
        // response message is parsed as a count. When the count exceeds 10, the method calls
        // itself for page "1" and appends again. When the count is 10 or less, it rewrites the
        // cache table and the suggestions from every row gathered so far.
        try {
            List<InvoiceLine> productList = null;
            InvoiceLine goodsItem = new InvoiceLine();
            responseStatus = new QueryResult();
            String pagePerCount = "4";
            // 查询返回货物明细
            productList = TaxInvoiceClient.queryGoodsItems(LoginReturnData.uinfo, responseStatus,
                    LoginReturnData.uinfo.getAddress(), goodsItem, pagePerCount, page);
            if (TextUtils.equals(responseStatus.status, "ok")) {
                remoteItems.addAll(productList);
                // A message that is not a whole number makes parseLong throw, which lands in the
                // catch below and reports failure.
                long count = Long.parseLong(responseStatus.message);
                if (count > 10) {
                    fetchProducts("1");
                } else {
                    //加载数据
                    database.clearTableQuietly(DbConstants.goodsListTable);
                    // The column-to-getter pairing here must mirror the reads in onContentReady and
                    // AddInventoryActivity.loadFromDatabase, or cached rows come back in the wrong
                    // fields.
                    for (int i = 0; i < remoteItems.size(); i++) {
                        // indexOf gives the first element equal to this row. That is i, unless an
                        // earlier element compares equal.
                        ContentValues value = new ContentValues();
                        value.put("id", ((InvoiceLine) remoteItems.get(i)).getId());
                        value.put("spmc", ((InvoiceLine) remoteItems.get(i)).getInvoiceCode());
                        value.put("ggxh", ((InvoiceLine) remoteItems.get(i)).getInvoiceNumber());
                        value.put("dw", ((InvoiceLine) remoteItems.get(i)).getSequenceNo());
                        value.put("dj", ((InvoiceLine) remoteItems.get(i)).getAmount());
                        value.put("zk", ((InvoiceLine) remoteItems.get(i)).getQuantity());
                        value.put("yxbz", ((InvoiceLine) remoteItems.get(i)).getUnit());
                        value.put("pyzj", ((InvoiceLine) remoteItems.get(i)).getPrice());
                        value.put("djxh", ((InvoiceLine) remoteItems.get(i)).getRemark());
                        database.insertRow(value, DbConstants.goodsListTable);
                        nameItems.add(new IntentDataInfo(((InvoiceLine) remoteItems.get(i)).getInvoiceCode(),
                                remoteItems.indexOf(remoteItems.get(i))));
                    }
                    // 1 signals a successful load and 2 signals a failure; the failure text stays
                    // in responseStatus.message.
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            // responseStatus is assigned before the query runs, so the exception text can be
            // carried to the handler in it.
            responseStatus.message = e.getMessage();
            handler.sendEmptyMessage(2);
        }
    }

    // 计算开票清单中ListView总价格
    private void updateTotal(List<InvoiceItemRecord> itemDetails) {
        // Sums the amount of every record that passes isNumeric and skips the rest; a null list
        // gives 0. new BigDecimal(double) keeps the exact binary value, so a sum lying at a
        // half-cent can round down. For example, "10.5" plus "2.25" gives 12.75, which stays
        // "12.75".
        double calTotal = 0d;
        for (int i = 0; itemDetails != null && i < itemDetails.size(); i++) {
            String total = itemDetails.get(i).getAmount();
            if (TaxInvoiceUtil.isNumeric(total)) {
                calTotal += Double.parseDouble(total);
            }
        }
        BigDecimal bd = new BigDecimal(calTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The total is stored in the bundle's detail as well as shown on screen, so the caller
        // receives it with the items.
        formData.getDetail().setAmount(bd.toString());
        totalText.setText(getString(R.string.form_product_this_total) + bd.toString());

        // The adapter was built over formData.getItems(), so this refresh shows the additions,
        // edits and removals made to that list.
        itemAdapter.notifyDataSetChanged();
    }

    // 开票清单ListVIew删除项
    @Override public void onItemDelete(int index) {
        // An out-of-range index is ignored. If the removed record was being edited, the reference
        // is dropped; otherwise the next add would update a record that is no longer in the list,
        // and the edit would be lost.
        if (formData.getItems().size() > index) {
            if (formData.getItems().remove(index) == editingItem) {
                editingItem = null;
            }
            updateTotal(formData.getItems());
        }
    }

    /**
     * Only the inputs are emptied; editingItem is left as it is.
     */
    private void clearForm() {
        productNameInput.setText("");
        productTypeInput.setText("");
        productUnitInput.setText("");
        productNumberInput.setText("");
        productPriceInput.setText("");
        productDiscountInput.setText("");

        productTypeInput.requestFocus();
    }

    @Override public void onCancel(DialogFragment dialog) {
    }

    @Override public void onDismiss(DialogFragment dialog) {
    }

    /**
     * Only the "dialogclear" tag is handled. The items are emptied, and the detail is replaced by
     * a fresh record that keeps only its id, so the old total is dropped. The bundle is then
     * returned and the screen closes. With no items, a toast is shown and nothing changes.
     */
    @Override public void onSure(DialogFragment dialog, int which) {
        switch (dialog.getTag()) {
            case "dialogclear":
                if (formData.getItems() != null && formData.getItems().size() > 0) {
                    formData.getItems().clear();
                    InvoiceItemRecord detailRecord = new InvoiceItemRecord();
                    detailRecord.setId(formData.getDetail().getId());
                    formData.setDetail(detailRecord);
                    setResult(-1, new Intent().putExtra("extra_info", formData));
                    finish();
                } else {
                    showToast("商品列表为空，不能清空", 0);
                }

                break;
        }
    }

    @Override public void onError(DialogFragment dialogFragment, String error) {

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // 确认后清空所有商品并返回上一页
            case R.id.btn_clear:
                Bundle bundle1 = new Bundle();
                bundle1.putString(DialogAlert.ARG_TITLE, getString(R.string.prompt));
                bundle1.putString(DialogAlert.ARG_MESSAGE, "点击确定则删除所有商品列表，并返回上一页");
                bundle1.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
                bundle1.putString(DialogAlert.ARG_POSITIVE, getString(R.string.sure));
                bundle1.putString(DialogAlert.ARG_TYPE, "dialogfragment");
                DialogAlert dialog1 = DialogAlert.newInstance(bundle1);
                dialog1.show(getSupportFragmentManager(), "dialogclear");
                dialog1.setOnDialogCallBack(this);
                break;
            // Empties the inputs only. A record chosen from the list stays in editingItem, so the
            // next add still updates that record.
            case R.id.dialog_form_del:
                clearForm();
                break;
            // 开票清单中添加数据到ListView中
            case R.id.dialog_form_add:
                // Name, quantity, price and discount are required and checked in that order; spec
                // and unit may be empty.
                String pName = productNameInput.getText().toString().trim();
                String pType = productTypeInput.getText().toString().trim();
                String pUnit = productUnitInput.getText().toString().trim();
                String pDiscount = productDiscountInput.getText().toString().trim();
                String pNumber = productNumberInput.getText().toString().trim();
                String pPrice = productPriceInput.getText().toString().trim();

                if (TextUtils.isEmpty(pName)) {
                    showToast(getString(R.string.form_product_name_hint), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(pNumber)) {
                    showToast(getString(R.string.form_product_number_hint), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(pPrice)) {
                    showToast(getString(R.string.form_product_price_hint), Toast.LENGTH_SHORT);
                    return;

                }
                if (TextUtils.isEmpty(pDiscount)) {
                    showToast(getString(R.string.form_product_discount_hint), Toast.LENGTH_SHORT);
                    return;
                }
                if (!TaxInvoiceUtil.isNumeric(pNumber) || Double.parseDouble(pNumber) <= 0) {
                    showToast("数量必须大于0", Toast.LENGTH_SHORT);
                    return;
                }
                if (!TaxInvoiceUtil.isNumeric(pPrice) || Double.parseDouble(pPrice) <= 0) {
                    showToast("单价必须大于0", Toast.LENGTH_SHORT);
                    return;
                }
                // The discount must lie in (0, 1]. For example, "0.85" passes, while "0" and "1.2"
                // show this toast.
                if (!TaxInvoiceUtil.isNumeric(pDiscount) || Double.parseDouble(pDiscount) <= 0 ||
                        Double.parseDouble(pDiscount) > 1) {
                    showToast("折扣必须大于0且小于等于1", Toast.LENGTH_SHORT);
                    return;
                }
                // An edited record is already in the list, so it is only updated and not added
                // again. Its amount is recomputed by multiplyAll from price, quantity and
                // discount.
                if (editingItem != null) {
                    editingItem.setPrice(pPrice);
                    editingItem.setUnit(pUnit);
                    editingItem.setSpec(pType);
                    editingItem.setQuantity(pNumber);
                    editingItem.setGoodsName(pName);
                    editingItem.setDiscountRate(pDiscount);
                    editingItem.setAmount(TaxInvoiceUtil.multiplyAll(pPrice, pNumber, pDiscount).toString());
                } else {
                    editingItem = new InvoiceItemRecord();
                    editingItem.setPrice(pPrice);
                    editingItem.setUnit(pUnit);
                    editingItem.setSpec(pType);
                    editingItem.setQuantity(pNumber);
                    editingItem.setGoodsName(pName);
                    editingItem.setDiscountRate(pDiscount);
                    editingItem.setAmount(TaxInvoiceUtil.multiplyAll(pPrice, pNumber, pDiscount).toString());
                    formData.getItems().add(editingItem);
                }
                updateTotal(formData.getItems());
                // The reference is reset so that the next add creates a new record instead of
                // overwriting this one.
                editingItem = null;
                clearForm();
                break;
            // 开票清单中保存数据
            case R.id.dialog_form_save:
                // There is no break, so save falls through to the back case and finishes. Back on
                // its own finishes without setting a result.
                setResult(-1, new Intent().putExtra("extra_info", formData));
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_form);
    }

    @Override protected final void onIntentReady() {

        productNameInput = (MyAutoCompleteTextView) findViewById(R.id.dialog_form_product_name);
        productTypeInput = (EditText) findViewById(R.id.dialog_form_product_type);
        productPriceInput = (EditText) findViewById(R.id.dialog_form_product_price);
        productDiscountInput = (EditText) findViewById(R.id.dialog_form_product_discount);
        productNumberInput = (EditText) findViewById(R.id.dialog_form_product_number);
        productUnitInput = (EditText) findViewById(R.id.dialog_form_product_unit);
        deleteButton = (TextView) findViewById(R.id.dialog_form_del);
        clearButton = (TextView) findViewById(R.id.btn_clear);
        addButton = (TextView) findViewById(R.id.dialog_form_add);
        totalText = (TextView) findViewById(R.id.dialog_form_total);
        saveButton = (TextView) findViewById(R.id.dialog_form_save);
        backButton = (TextView) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.list);

        // The pattern's alternatives accept "0", "0." with up to two decimals, a whole number of
        // one to nine digits without a leading zero, and such numbers followed by a dot or up to
        // two decimals. The string is the message paired with the pattern.
        productPriceInput.setFilters(new InputFilter[] {
                new PatternInputFilter(new InputFilterBean(
                        "^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",
                        "单价为最多两位小数，长度9位以内的数字"), null) });
        // The alternatives accept an empty value, "0", "0." with up to two decimals, "1", and "1."
        // followed by up to two zeros.
        productDiscountInput
                .setFilters(new InputFilter[] { new PatternInputFilter(new InputFilterBean(
                        "^(0?)|(0\\.[\\d]{0,2}|(1?))|1\\.[0]{0,2}$",
                        "折扣必须大于0且小于等于1"), null) });
        // Quantity uses the same pattern as price, with an empty message.
        productNumberInput.setFilters(new InputFilter[] {
                new PatternInputFilter(new InputFilterBean(
                        "^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",
                        ""), null) });

        deleteButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        productNameInput.setOnItemClickListener(new AddFormItemClickListener(this));
        // Starts with empty inputs and the focus on the spec field.
        clearForm();
    }

    @Override protected final void handleBluetoothMessage(Message msg) {

    }

    /**
     * For a bundle, the value is read through getIntentData() rather than from the parameter. A
     * null detail or item list is replaced, because add and updateTotal use both without checks.
     * Any other data gives an empty bundle.
     */
    @Override protected final void onIntentData(IntentDataInfo dataInfo) {
        if (dataInfo instanceof InvoiceBundle) {
            formData = (InvoiceBundle) getIntentData();
            if (formData.getDetail() == null) {
                formData.setDetail(new InvoiceItemRecord());
            }
            if (formData.getItems() == null) {
                formData.setItems(new ArrayList());
            }
        } else {
            formData = new InvoiceBundle();
        }
    }

    @Override protected final void onContentReady() {
        // 初始化TaxInvoiceClient
        jstClient = new TaxInvoiceClient();
        database = new TAXDatabaseHandler(this);
        // 初始化开票清单项目ListView的适配器
        itemAdapter = new ItemListAdapter(this, formData.getItems());
        // 设置删除货物明细项的回调
        itemAdapter.setOnListDeleteListener(this);
        listView.setAdapter(itemAdapter);
        // 获取所有的货物名称
        // 下拉列表显示的内容
        suggestAdapter = new IntentDataAdapter(this, nameItems);
        // 下拉列表值设置Adapter
        productNameInput.setAdapter(suggestAdapter);
        // Suggestions are rebuilt from the cache on every onContentReady call.
        remoteItems.clear();
        // Both lists are emptied before the rebuild, so the indices stored in the suggestions
        // still match remoteItems.
        nameItems.clear();
        // Cached rows are matched on djxh, the column that fetchProducts fills from each line's
        // remark, against the user's address.
        Cursor mCursor1 =
                new TAXDatabaseHandler(this).queryRows(DbConstants.goodsListTable, "djxh=?", new String[] {
                        LoginReturnData.getUinfo().getAddress() }, null, null);
        if (mCursor1 != null && mCursor1.getCount() > 0) {
            mCursor1.moveToFirst();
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
                // Only rows whose yxbz value, read back into the unit field, equals "1" become
                // suggestions.
                if (TextUtils.equals(product.getUnit(), "1")) {
                    remoteItems.add(product);
                    nameItems.add(
                            new IntentDataInfo(product.getInvoiceCode(), (remoteItems.indexOf(product))));
                }
                mCursor1.moveToNext();
            }
        }
        if (mCursor1 != null) {
            mCursor1.close();
        }
        // Cached suggestions are used when there are any. Otherwise a network fetch starts from
        // the emptied lists, behind a progress dialog; without a network only a toast is shown.
        if (nameItems != null && nameItems.size() > 0 && remoteItems != null && remoteItems.size() > 0) {
            suggestAdapter.notifyDataSetChanged();
        } else {

            if (isNetworkAvailable(this)) {
                progressDialog = TaxInvoiceUtil.showProgressDialog(this, false, "正在加载数据中，请稍后..");
                progressDialog.show();
                // 加载货物明细项
                new AddFormRefreshThread(this).start();
            } else {
                showToast("网络连接失败！", Toast.LENGTH_SHORT);
            }
        }
        // 计算钱
        updateTotal(formData.getItems());
    }

    @Override protected final void onBluetoothSettingChanged(boolean isSuccess) {

    }

    // 点击ListView中的某一项，将其值赋给EditText
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list:
                // A click past the end of the list is ignored. The chosen record is loaded into
                // the inputs and kept in editingItem, so the next add updates it in place.
                if (formData != null && formData.getItems() != null && formData.getItems().size() > position) {
                    productNameInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getGoodsName());
                    productTypeInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getSpec());
                    productUnitInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getUnit());
                    productNumberInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getQuantity());
                    productDiscountInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getDiscountRate());
                    productPriceInput.setText(((InvoiceItemRecord) formData.getItems().get(position)).getPrice());
                    editingItem = (InvoiceItemRecord) formData.getItems().get(position);
                }
                break;
        }
    }
}
