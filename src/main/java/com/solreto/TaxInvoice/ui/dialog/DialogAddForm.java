/*
 * Full-screen dialog for building an invoice's list of goods lines and handing it back to the host
 * activity, which must implement both OnDialogCallBack and OnDialogDataCallBack. onCreateView
 * binds the form and takes any InvoiceBundle passed as arguments. It fills the name suggestions
 * from cached goods rows, or starts SyncGoodsThread when none are cached, and shows the total.
 * Tapping a list row loads that record into the form. The add button validates the form and either
 * appends a new record or updates the loaded one, then recomputes the total. Save and the
 * confirmed clear both pass invoiceData to dataCallBack.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.IntentDataAdapter;
import com.solreto.TaxInvoice.adapter.ItemListAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;
import com.solreto.TaxInvoice.model.imp.OnDialogDataCallBack;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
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

public class DialogAddForm extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnDialogCallBack, OnInputFilterCallBack, OnListDeleteListener{
    private ListView listView;

    /**
     * Record loaded from the list for editing; null means the next add creates a new record. It is
     * the same object held in the item list, so edits change the list entry in place.
     */
    private InvoiceItemRecord editingItem;

    EditText productType;
    EditText productPrice;
    EditText productUnit;
    EditText productDiscount;

    private EditText productNumber;
    private MyAutoCompleteTextView productName;
    private ItemListAdapter itemAdapter;

    IntentDataAdapter productNameAdapter;

    /**
     * Each suggestion pairs a goods name with the position of its InvoiceLine in products, so the
     * two lists are filled together.
     */
    List suggestions = new ArrayList();
    /**
     * Refers to the QueryResult passed into the most recent queryGoodsList call.
     */
    QueryResult queryResult;
    List products = new ArrayList();

    TAXDatabaseHandler dbHandler;

    private TaxInvoiceClient jstApi;

    private View rootView;

    private TextView backButton;
    private TextView addButton;
    private TextView delButton;
    private TextView clearButton;
    private TextView saveButton;
    private TextView totalText;

    OnDialogDataCallBack dataCallBack;

    /**
     * Invoice being edited: detail carries the rounded total, and items holds the records shown by
     * itemAdapter.
     */
    private InvoiceBundle invoiceData = new InvoiceBundle();

    Handler handler = new AddFormHandler(this);

    List queryGoodsList(String type, String filter, InvoiceLine line) {
        // A fresh QueryResult is stored before the call, so queryResult never refers to an earlier
        // call's object.
        this.queryResult = new QueryResult();
        return TaxInvoiceClient.queryGoodsItems(LoginReturnData.uinfo, this.queryResult,
                LoginReturnData.uinfo.getAddress(), line, type, filter);
    }

    void loadProducts(String name) {
        // onCreateView calls this with "0" when no cached goods names were found.
        new SyncGoodsThread(this, name).start();
    }

    /**
     * Amounts that fail isNumeric are skipped, and a null list gives 0.00. The sum is a double,
     * rounded half-up to two places. For example, 0.1 + 0.2 = 0.30000000000000004 is shown as
     * 0.30.
     */
    private void refreshTotal(List items) {
        double total = 0;
        for (int i = 0; (items != null) && (i < items.size()); i++) {
            String amount = ((InvoiceItemRecord) items.get(i)).getAmount();
            if (TaxInvoiceUtil.isNumeric(amount)) {
                total += Double.parseDouble(amount);
            }
        }
        // new BigDecimal(double) keeps the exact binary value of the sum, and the half-up rounding
        // is applied to that value.
        BigDecimal bTotal = new BigDecimal(total);
        bTotal = bTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The rounded total is written to the detail record as well as shown, so the data sent on
        // save carries it.
        this.invoiceData.getDetail().setAmount(bTotal.toString());

        this.totalText.setText(getString(R.string.form_product_this_total) +
                bTotal.toString());

        // Add, delete and the initial load reach the list view through this call.
        this.itemAdapter.notifyDataSetChanged();
    }

    /**
     * 清空表单
     */
    private void clearForm() {
        this.productName.setText("");
        this.productType.setText("");
        this.productUnit.setText("");
        this.productNumber.setText("");
        this.productPrice.setText("");
        this.productDiscount.setText("");

        this.productType.requestFocus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach already requires OnDialogCallBack, so the host must implement both
        // interfaces; both fields then refer to the same activity.
        super.onAttach(activity);
        if (!(activity instanceof OnDialogDataCallBack)) {
            throw new ClassCastException("dialog fragment所在activity必须实现OnDialogDataCallBack接口");
        }
        dataCallBack = (OnDialogDataCallBack) activity;
    }

    /**
     * Cancelling a child alert, such as the clear confirmation, leaves the form and list
     * unchanged.
     */
    @Override
    public void onCancel(DialogFragment dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaves without sending data; the dismissal still reaches dataCallBack through
                // onDismiss.
                dismiss();
                break;
            case R.id.dialog_form_save:
                // The data is delivered before dismissing, so the host has it before the dismiss
                // callbacks run.
                dataCallBack.onCallBack(this, this.invoiceData);
                dismiss();
                break;
            case R.id.dialog_form_add:
                // All six fields are trimmed; type and unit are never validated and may be empty.
                String name = this.productName.getText().toString().trim();
                String type = this.productType.getText().toString().trim();
                String unit = this.productUnit.getText().toString().trim();
                String number = this.productNumber.getText().toString().trim();
                String price = this.productPrice.getText().toString().trim();
                String discount = this.productDiscount.getText().toString().trim();
                // Checks run in order and only the first failure is reported: emptiness first,
                // then numeric ranges. For example, discount "1" passes, while "0" and "1.5" are
                // rejected.
                if (TextUtils.isEmpty(name)) {
                    dataCallBack.onError(this, getString(R.string.form_product_name_hint));
                } else if (TextUtils.isEmpty(number)) {
                    dataCallBack.onError(this, getString(R.string.form_product_number_hint));
                } else if (TextUtils.isEmpty(price)) {
                    dataCallBack.onError(this, getString(R.string.form_product_price_hint));
                } else if (TextUtils.isEmpty(discount)) {
                    dataCallBack.onError(this, getString(R.string.form_product_discount_hint));
                } else if (!TaxInvoiceUtil.isNumeric(number) || Double.parseDouble(number) <= 0) {
                    dataCallBack.onError(this, "数量必须大于0");
                } else if (!TaxInvoiceUtil.isNumeric(price) || Double.parseDouble(price) <= 0) {
                    dataCallBack.onError(this, "单价必须大于0");
                } else if (!TaxInvoiceUtil.isNumeric(discount) || Double.parseDouble(discount) <= 0 ||
                        Double.parseDouble(discount) > 1) {
                    dataCallBack.onError(this, "折扣必须大于0且小于等于1");
                } else {
                    // No row is loaded, so a new record is built and appended to the item list.
                    if (this.editingItem == null) {
                        this.editingItem = new InvoiceItemRecord();
                        this.editingItem.setPrice(price);
                        this.editingItem.setUnit(unit);
                        this.editingItem.setSpec(type);
                        this.editingItem.setQuantity(number);
                        this.editingItem.setGoodsName(name);
                        this.editingItem.setDiscountRate(discount);
                        String amount = TaxInvoiceUtil.multiplyAll(price, number, discount).toString();
                        this.editingItem.setAmount(amount);
                        this.invoiceData.getItems().add(this.editingItem);
                    } else {
                        // A row was loaded, so the same object is updated in place and not added
                        // again.
                        this.editingItem.setPrice(price);
                        this.editingItem.setUnit(unit);
                        this.editingItem.setSpec(type);
                        this.editingItem.setQuantity(number);
                        this.editingItem.setGoodsName(name);
                        this.editingItem.setDiscountRate(discount);
                        String amount = TaxInvoiceUtil.multiplyAll(price, number,
                                discount).toString();
                        this.editingItem.setAmount(amount);
                    }
                    refreshTotal(this.invoiceData.getItems());
                    // Reset so the next add creates a new record unless another row is tapped.
                    this.editingItem = null;
                    clearForm();
                }
                break;
            case R.id.dialog_form_del:
                // Only the form is cleared; editingItem is left as is, so if a row was loaded, the
                // next add still updates that row.
                clearForm();
                break;
            case R.id.btn_clear:
                Bundle args = new Bundle();
                args.putString(DialogAlert.ARG_TITLE, getString(R.string.prompt));
                args.putString(DialogAlert.ARG_MESSAGE, "点击确定则删除所有商品列表，并返回上一页");
                args.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
                args.putString(DialogAlert.ARG_POSITIVE, getString(R.string.sure));
                // The fragment tag "dialogclear" is what onSure matches; this fragment is
                // registered as the alert's callback right after it is shown.
                args.putString(DialogAlert.ARG_TYPE, "dialogfragment");
                DialogAlert dialog = DialogAlert.newInstance(args);
                dialog.show(getActivity().getSupportFragmentManager(), "dialogclear");
                dialog.setOnDialogCallBack(this);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the no-title style to apply.
        this.setStyle(STYLE_NO_TITLE, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_add_form, null);

        this.productName = (MyAutoCompleteTextView) this.rootView
                .findViewById(R.id.dialog_form_product_name);

        this.productType = (EditText) this.rootView
                .findViewById(R.id.dialog_form_product_type);

        this.productPrice = (EditText) this.rootView
                .findViewById(R.id.dialog_form_product_price);
        this.productDiscount = (EditText) this.rootView
                .findViewById(R.id.dialog_form_product_discount);
        this.productNumber = (EditText) this.rootView
                .findViewById(R.id.dialog_form_product_number);
        this.productUnit = (EditText) this.rootView
                .findViewById(R.id.dialog_form_product_unit);
        this.delButton = (TextView) this.rootView
                .findViewById(R.id.dialog_form_del);
        this.clearButton = (TextView) this.rootView
                .findViewById(R.id.btn_clear);
        this.addButton = (TextView) this.rootView
                .findViewById(R.id.dialog_form_add);
        this.totalText = (TextView) this.rootView
                .findViewById(R.id.dialog_form_total);
        this.saveButton = (TextView) this.rootView
                .findViewById(R.id.dialog_form_save);
        this.backButton = (TextView) this.rootView
                .findViewById(R.id.btn_back);
        this.listView = (ListView) this.rootView
                .findViewById(R.id.list);

        // PatternInputFilter checks price typing against this pattern, which limits the value to
        // at most two decimal places.
        this.productPrice.setFilters(new InputFilter[]{new PatternInputFilter(
                new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",
                        "单价为最多两位小数，长度9位以内的数字"), null)});

        this.productDiscount.setFilters(new InputFilter[]{new PatternInputFilter(
                new InputFilterBean("^(0?)|(0\\.[\\d]{0,2}|(1?))|1\\.[0]{0,2}$",
                        "折扣必须大于0且小于等于1"), null)});

        // Quantity uses the same pattern as price but with an empty message.
        this.productNumber.setFilters(new InputFilter[]{new PatternInputFilter(
                new InputFilterBean(
                        "^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",
                        ""), null)});


        this.delButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.productName.setOnItemClickListener(new ProductItemClickListener(this));
        // Starts with an empty form and focus on the type field.
        clearForm();
        this.jstApi = new TaxInvoiceClient();
        this.dbHandler = new TAXDatabaseHandler(getActivity());

        // When the arguments carried an InvoiceBundle, its detail and items are used so earlier
        // lines can be edited further; otherwise the new empty bundle is kept.
        if (getInfo() instanceof InvoiceBundle) {
            this.invoiceData.setDetail(((InvoiceBundle) getInfo()).getDetail());
            this.invoiceData.setItems(((InvoiceBundle) getInfo()).getItems());
        }

        // The adapter is built after the items may have been replaced above, so it gets the list
        // taken from the arguments.
        this.itemAdapter = new ItemListAdapter(getActivity(), this.invoiceData.getItems());
        this.itemAdapter.setOnListDeleteListener(this);
        this.listView.setAdapter(this.itemAdapter);

        productNameAdapter = new IntentDataAdapter(getActivity(), suggestions);
        this.productName.setAdapter(productNameAdapter);

        TAXDatabaseHandler dbHandler = new TAXDatabaseHandler(getActivity());
        // Reads cached goods rows whose djxh matches the current user info's address.
        Cursor cc = dbHandler.queryRows(
                DbConstants.goodsListTable,
                "djxh=?",
                new String[]{LoginReturnData.getUinfo().getAddress()},
                null, null);
        if ((cc != null) && (cc.getCount() > 0)) {
            cc.moveToFirst();
            // After moveToFirst, the loop advances once per row, for getCount rows in all.
            for (int i = 0; i < cc.getCount(); i++) {
                InvoiceLine line = new InvoiceLine();
                line.setId(cc.getString(cc.getColumnIndex("id")));
                line.setRemark(cc.getString(cc.getColumnIndex("djxh")));
                line.setSequenceNo(cc.getString(cc.getColumnIndex("dw")));
                line.setInvoiceNumber(cc.getString(cc.getColumnIndex("ggxh")));
                line.setAmount(cc.getString(cc.getColumnIndex("dj")));
                line.setPrice(cc.getString(cc.getColumnIndex("pyzj")));
                line.setInvoiceCode(cc.getString(cc.getColumnIndex("spmc")));
                line.setUnit(cc.getString(cc.getColumnIndex("yxbz")));
                line.setQuantity(cc.getString(cc.getColumnIndex("zk")));
                // Only rows whose yxbz value is "1" become products and suggestions; the
                // suggestion stores the position indexOf finds in products.
                if (TextUtils.equals(line.getUnit(), "1")) {
                    products.add(line);
                    this.suggestions.add(new IntentDataInfo(
                            line.getInvoiceCode(), products.indexOf(line)));
                }
                cc.moveToNext();
            }
        }
        // The cursor is closed whether or not it held rows.
        if (cc != null) {
            cc.close();
        }

        // Cached suggestions are shown right away; with none, loadProducts("0") starts
        // SyncGoodsThread.
        if ((this.suggestions != null) && (this.suggestions.size() > 0)
                && (this.products != null)
                && (this.products.size() > 0)) {
            this.productNameAdapter.notifyDataSetChanged();
        } else {
            loadProducts("0");
        }
        // Shows the total of any items taken from the arguments, or 0.00 for a new bundle.
        refreshTotal(this.invoiceData.getItems());
        return this.rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super first notifies callback, then dataCallBack gets its own onDismiss.
        super.onDismiss(dialog);
        dataCallBack.onDismiss(this);
    }

    @Override
    public void onDismiss(DialogFragment dialog) {

    }

    @Override
    public void onError(DialogFragment callbackFragment, String error) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the item list are handled, and the position is checked against the current
        // size before it is read.
        if ((parent.getId() == R.id.list)
                && (this.invoiceData != null) && (this.invoiceData.getItems() != null)
                && (this.invoiceData.getItems().size() > position)) {
            this.productName.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getGoodsName());
            this.productType.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getSpec());
            this.productUnit.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getUnit());
            this.productNumber.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getQuantity());
            this.productDiscount.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getDiscountRate());
            this.productPrice.setText(((InvoiceItemRecord) this.invoiceData.getItems()
                    .get(position)).getPrice());
            // Keeping the list's own object means the next add updates this row and does not
            // append a copy.
            this.editingItem = ((InvoiceItemRecord) this.invoiceData.getItems().get(
                    position));
        }
    }

    @Override
    public void onItemDelete(int position) {
        if (this.invoiceData.getItems().size() > position) {
            // remove returns the removed record; if it was the one being edited, editingItem is
            // cleared so a later add does not change a record no longer in the list.
            if (this.invoiceData.getItems().remove(position) == this.editingItem) {
                this.editingItem = null;
            }
            this.refreshTotal(this.invoiceData.getItems());
        }
    }

    @Override
    public void onMessage(String message) {
        // Messages arriving through OnInputFilterCallBack are passed to the host as errors.
        dataCallBack.onError(this, message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists once super.onStart has run; it is then given zero padding and
        // stretched to the full screen.
        Window window = this.getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onSure(DialogFragment callbackFragment, int payload) {
        // Only the "dialogclear" alert is handled here.
        switch (callbackFragment.getTag()) {
            case "dialogclear":
                if ((this.invoiceData.getItems() != null)
                        && (this.invoiceData.getItems().size() > 0)) {
                    this.invoiceData.getItems().clear();
                    // The new detail record keeps only the old remark, so the stored total is
                    // dropped along with the items.
                    InvoiceItemRecord detail = new InvoiceItemRecord();
                    detail.setRemark(this.invoiceData.getDetail().getRemark());
                    this.invoiceData.setDetail(detail);
                    // The dialog is dismissed first, then the host receives the emptied data; with
                    // no items, only an error is sent and the dialog stays open.
                    dismiss();
                    dataCallBack.onCallBack(this, this.invoiceData);
                } else {
                    dataCallBack.onError(this, "商品列表为空，不能清空");
                }
                break;
        }
    }
}
