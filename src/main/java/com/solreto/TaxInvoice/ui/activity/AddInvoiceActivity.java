/*
 * Lets the user enter one invoice line (a category picked from a dropdown, product name, unit
 * price, quantity and amount) or switch to a multi-item list, and returns the edited InvoiceBundle
 * to the caller. onIntentData seeds invoiceInfo from the intent data. onIntentReady binds the
 * views and listeners and calls updateInputs, and onContentReady fills the category dropdown from
 * LoginReturnData. The list editor is opened with request code 1001, and its result flows through
 * onActivityResult into onCallBack, which replaces the detail and items and refreshes the inputs.
 * Saving validates the fields, writes them into the detail and sets the bundle as the "extra_info"
 * result.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.adapter.IntentDataAdapter;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogDataCallBack;
import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加发票界面
 */
public class AddInvoiceActivity extends BaseIntentActivity
        implements View.OnClickListener, OnDialogDataCallBack, OnListDeleteListener {
    private Button                  backButton;
    private TextView                saveButton;
    private TextView                cancelButton;
    EditText                        moneyInput;
    EditText                        numberInput;
    private EditText                productNameInput;
    private TextView                addPinmuView;
    EditText                        priceInput;
    AutoCompleteTextView itemListView;
    /**
     * Dropdown entries for the category field, filled in onContentReady with IntentDataInfo
     * objects and handed to the adapter.
     */
    private List selectedItems = new ArrayList();
    IntentDataAdapter               adapter;
    /**
     * The bundle being edited: onIntentData or onCallBack replace it, the list handlers change its
     * items, and the save branch returns it as the result.
     */
    InvoiceBundle                   invoiceInfo = new InvoiceBundle();

    /**
     * 更新UI
     */
    private void updateInputs(List<InvoiceItemRecord> items) {
        // With a non-empty item list the single-line fields are locked and show one combined line:
        // a placeholder name, quantity 1, and a price equal to the amount.
        if (items != null && items.size() > 0) { //清单添加多个品目
            productNameInput.setEnabled(false);
            priceInput.setEnabled(false);
            numberInput.setEnabled(false);
            moneyInput.setEnabled(false);
            productNameInput.setText(getString(R.string.form_product_name_hint_disable));
            numberInput.setText("1");
            // The price pattern filter is swapped for a plain 50-character limit before setText,
            // because TextView filters also apply to text set in code.
            priceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            // The category field shows the remark stored on the detail.
            itemListView.setText(invoiceInfo.getDetail().getRemark());
            // A stored amount wins over recomputation; onItemDelete clears it so that a removal
            // forces the total to be summed again.
            if (!TextUtils.isEmpty(invoiceInfo.getDetail().getAmount())) {
                moneyInput.setText(invoiceInfo.getDetail().getAmount());
                priceInput.setText(invoiceInfo.getDetail().getAmount());
            } else { //计算总金额
                // Example: items contributing 12.5 and 7.25 sum to 19.75, which is formatted and
                // written to both price and amount.
                String amont = TaxInvoiceUtil.formatTwoDecimals(sumAmounts(items));
                priceInput.setText(amont);
                moneyInput.setText(amont);
            }
        } else { // 清单为空
            // With no items every input is editable again and cleared, and the amount falls back
            // to "0.00", which the save check rejects until it changes.
            itemListView.setEnabled(true);
            priceInput.setEnabled(true);
            priceInput.setText("");
            numberInput.setEnabled(true);
            numberInput.setText("");
            productNameInput.setEnabled(true);
            productNameInput.setText("");
            moneyInput.setText("0.00");
            // Every alternative of the pattern spans at most nine characters: a bare 0, 0 with up
            // to two decimals, or a number starting 1-9 with an optional dot and at most two
            // decimals, so 123456.78 fits but 1234567.89 does not.
            numberInput.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",""),null)});
            priceInput.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$", "单价为最多两位小数，长度9位以内的数字"), null)});
        }
    }

    /**
     * 求清单总和
     */
    private static double sumAmounts(List<InvoiceItemRecord> items) {
        double result = 0;
        // An empty list would give 0, but updateInputs calls this only when the list has entries.
        for (int i = 0; i < items.size(); i++) {
            result = result + TaxInvoiceUtil.multiplyAll(items.get(i).getPrice(), items.get(i).getQuantity(), items.get(i).getDiscountRate()).doubleValue();
        }
        return result;
    }

    @Override
    protected final void onIntentReady() {
        backButton = (Button) findViewById(R.id.btn_back);
        saveButton = (TextView) findViewById(R.id.btn_save);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        moneyInput = (EditText) findViewById(R.id.et_money);
        numberInput = (EditText) findViewById(R.id.et_number);
        priceInput = (EditText) findViewById(R.id.et_price);
        productNameInput = (EditText) findViewById(R.id.et_product_name);
        itemListView = (AutoCompleteTextView) findViewById(R.id.tv_item_list);
        addPinmuView = (TextView) findViewById(R.id.add_pinmu);
        addPinmuView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Edits to both quantity and price are watched by InvoiceAmountWatcher instances.
        numberInput.addTextChangedListener(new InvoiceAmountWatcher(this, numberInput));
        priceInput.addTextChangedListener(new InvoiceAmountWatcher(this, priceInput));
        itemListView.setOnTouchListener(new AddInvoiceDropdownTouchListener(this));
        itemListView.setOnItemClickListener(new AddInvoiceItemClickListener(this));
        // TYPE_NULL keeps the soft keyboard off this field, so its text comes from the dropdown
        // listeners rather than from typing.
        itemListView.setInputType(InputType.TYPE_NULL);
        // The locked branch reads invoiceInfo.getDetail(), so the detail must be non-null whenever
        // the item list is not empty.
        updateInputs(invoiceInfo.getItems());
    }

    @Override
    protected final void handleBluetoothMessage(Message msg) {
    }

    @Override
    protected final void onIntentData(IntentDataInfo data) {
        if (data instanceof InvoiceBundle) {
            invoiceInfo = (InvoiceBundle) getIntentData();
            // Detail and item list are filled in because updateInputs, onCallBack, onClick and
            // onItemDelete dereference both without checks.
            if (invoiceInfo.getDetail() == null) {
                invoiceInfo.setDetail(new InvoiceItemRecord());
            }
            if (invoiceInfo.getItems() == null) {
                invoiceInfo.setItems(new ArrayList<InvoiceItemRecord>());
            }
        } else {
            // Any other kind of intent data starts an empty bundle.
            invoiceInfo = new InvoiceBundle();
        }
    }

    @Override
    protected final void onBluetoothSettingChanged(boolean isNetOnline) {
    }

    @Override
    protected final void onContentReady() {
        // The extra string is matched against each pmxx entry's remark to pick which entries are
        // offered.
        String invoiceType = getIntentData().getExtraString();
        BankInfo[] kpyqx = LoginReturnData.getUinfolist_kpyqx();
        ClientInfo[] pmxx = LoginReturnData.getUinfolist_pmxx();
        // When the user info is not enabled, each pmxx entry whose remark equals the extra string
        // and whose tax number equals fpzl_bm is offered, labelled with getBank().
        if (!LoginReturnData.getUinfo().isEnabled()) {
            for (int n = 0; n < pmxx.length; n++) {
                if (pmxx[n].getRemark().equals(invoiceType) && pmxx[n].getTaxNo().equals(LoginReturnData.fpzl_bm)) {
                    Map map = new HashMap();
                    map.put("pm_mc", pmxx[n].getBank());
                    map.put("zm_dm", pmxx[n].getCode());
                    map.put("pm_bm", pmxx[n].getName());
                    IntentDataInfo data = new IntentDataInfo(pmxx[n].getBank());
                    selectedItems.add(data);
                }
            }
        } else {
            // Otherwise an entry is offered only when a kpyqx entry with code fpzl_bm has a name
            // equal to that entry's code, and the entry also carries its index k. It is added once
            // per matching kpyqx entry, so two such kpyqx entries give it twice.
            for (int j = 0; j < kpyqx.length; j++) {
                if (kpyqx[j].getCode().equals(LoginReturnData.fpzl_bm)) {
                    for (int k = 0; k < pmxx.length; k++) {
                        if (kpyqx[j].getName().equals(pmxx[k].getCode()) && pmxx[k].getRemark().equals(invoiceType) && pmxx[k].getTaxNo().equals(LoginReturnData.fpzl_bm)) {
                            Map map = new HashMap();
                            map.put("pm_mc", pmxx[k].getBank());
                            map.put("zm_dm", pmxx[k].getCode());
                            map.put("pm_bm", pmxx[k].getName());
                            IntentDataInfo data = new IntentDataInfo(pmxx[k].getBank(), k);
                            selectedItems.add(data);
                        }
                    }
                }
            }
        }
        adapter = new IntentDataAdapter(this, selectedItems);
        // The adapter's filter is disabled before the adapter is attached.
        adapter.disableFilter();
        itemListView.setAdapter(adapter);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the request code used when the add_pinmu branch opens AddFormActivity; the
        // returned data goes through onCallBack with no dialog.
        if (requestCode == 1001 && resultCode == RESULT_OK) {  //成功获得添加品目之后的返回值
            onCallBack(null, getResultData());
        }
    }

    @Override
    public void onCallBack(DialogFragment dialog, IntentDataInfo data) {
        if (data != null && data instanceof InvoiceBundle) {
            // The incoming detail replaces the current one but keeps the current id, trimmed, or
            // null when that id was empty; for example " 42 " becomes "42". Because this reads
            // getDetail() first, the current detail must exist.
            String detailId = invoiceInfo.getDetail().getId();
            invoiceInfo.setDetail(((InvoiceBundle) data).getDetail());
            invoiceInfo.getDetail().setId(TextUtils.isEmpty(detailId) ? null : detailId.trim());
            invoiceInfo.setItems(((InvoiceBundle) data).getItems());
            updateInputs(invoiceInfo.getItems());
        }
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
    }

    @Override
    public void onDismiss(DialogFragment dialog) {
    }

    @Override
    public void onError(DialogFragment dialog, String errorMsg) {
        showToast(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: //返回
                finish();
                break;

            case R.id.btn_save: //保存
                // Checks run in this order: category, name, price, quantity, combined length,
                // quantity above zero, amount above zero. The first failure shows a toast and
                // leaves the switch.
                String productName = productNameInput.getText().toString().trim();
                String productPrice = priceInput.getText().toString().trim();
                String productQuantity = numberInput.getText().toString().trim();
                String productAmount = moneyInput.getText().toString().trim();
                String addPinmu = itemListView.getText().toString().trim();

                if (TextUtils.isEmpty(addPinmu)) {
                    showToast(getString(R.string.form_product_pinmu_hint), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(productName)) {
                    showToast(getString(R.string.form_product_name_hint), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(productPrice)) {
                    showToast(getString(R.string.form_product_price_hint), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(productQuantity)) {
                    showToast(getString(R.string.form_product_number_hint), Toast.LENGTH_SHORT);
                    break;
                }

                // Example: an 8-character category with a 13-character name totals 21 and is
                // rejected; in list mode the placeholder name also counts.
                if (addPinmu.length() + productName.length() > 20) {
                    showToast("品目和商品名一共的字符长度不能超过20", Toast.LENGTH_SHORT);
                    break;
                }

                // The || short-circuits, so parseDouble runs only on text that isNumeric accepted.
                if (!TaxInvoiceUtil.isNumeric(productQuantity) || (Double.parseDouble(productQuantity) <= 0)) {
                    showToast("数量必须大于0", Toast.LENGTH_SHORT);
                    break;
                }

                if (!TaxInvoiceUtil.isNumeric(productAmount) || (Double.parseDouble(productAmount) <= 0)) {
                    showToast("金额必须大于0", Toast.LENGTH_SHORT);
                    break;
                }

                InvoiceItemRecord detail;
                // Reusing the existing detail keeps its id and any fields not set below.
                if (invoiceInfo.getDetail() != null) {
                    detail = invoiceInfo.getDetail();
                } else {
                    detail = new InvoiceItemRecord();
                }
                detail.setAmount(productAmount);
                detail.setPrice(productPrice);
                detail.setQuantity(productQuantity);
                detail.setGoodsName(productName);
                detail.setRemark(addPinmu);
                invoiceInfo.setDetail(detail);
                invoiceInfo.setItems(invoiceInfo.getItems());
                InvoiceBundle info = invoiceInfo;
                Intent intent = new Intent();
                // The same "extra_info" key carries the bundle into AddFormActivity.
                intent.putExtra("extra_info", info);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.btn_cancel: //取消
                finish();
                break;

            case R.id.btn_del_all: //清空项目清单按钮
                // Emptying the list unlocks the single-line inputs through updateInputs.
                invoiceInfo.getItems().clear();
                updateInputs(invoiceInfo.getItems());
                break;

            case R.id.add_pinmu: //添加品目
                // When the intent data's boolean flag is set, list mode is refused.
                if (getIntentData().isExtraBoolean()) {
                    showToast("您已经添加过一条或多条品目，则不能使用清单功能。如需使用，请返回上一页删除品目，重新添加。", Toast.LENGTH_SHORT);
                    break;
                }
                // The check reads the remark on the stored detail, not the text shown in
                // itemListView.
                if (TextUtils.isEmpty(invoiceInfo.getDetail().getRemark())) {
                    showToast("请选择品目", Toast.LENGTH_SHORT);
                    break;
                }
                new Bundle();
                Intent intent1 = new Intent(this, AddFormActivity.class);
                intent1.putExtra("extra_info", invoiceInfo);
                // The result comes back through onActivityResult with code 1001.
                startActivityForResult(intent1, 1001);
                break;
        }
    }

    @Override
    public void onItemDelete(int position) {
        // Positions at or past the end of the list are ignored.
        if (invoiceInfo.getItems().size() > position) {
            invoiceInfo.getItems().remove(position);
            // Clearing the stored amount makes updateInputs sum the remaining items instead of
            // reusing the old total; with none left, the inputs unlock.
            invoiceInfo.getDetail().setAmount("");
            updateInputs(invoiceInfo.getItems());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // itemListView is assigned only in onIntentReady, so it may still be null here.
        if (itemListView != null) {
            // Closes any dropdown left open when the screen comes back to the front.
            itemListView.dismissDropDown();
        }
    }

    @Override
    public void onSure(DialogFragment dialog, int which) {
    }

}
