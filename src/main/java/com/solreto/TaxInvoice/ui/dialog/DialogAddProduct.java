/*
 * Shows a dialog form for one invoice line item: a product name picked from a list, plus spec,
 * unit, discount, quantity, unit price and amount. onCreateView wires up the inputs and fills the
 * name list from LoginReturnData, filtered by the extra string from getInfo() and the invoice type
 * code fpzl_bm. On confirm, onClick validates the fields, packs them into an InvoiceItemRecord and
 * passes it to the host activity, which onAttach requires to implement OnDialogDataCallBack.
 * Cancel, dismiss and filter messages go to that same activity.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogDataCallBack;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogAddProduct extends BaseDialogFragment implements View.OnClickListener,OnInputFilterCallBack {

	/**
	 * Host activity, set in onAttach; every result, error and dismiss notice from this dialog is
	 * sent through it.
	 */
	private OnDialogDataCallBack callback2;
	private View rootView;
	
	EditText productPriceInput;
	EditText productNumberInput;
	EditText productMoneyInput;
	private TextView cancelButton;
	private TextView sureButton;
	private EditText productDiscountInput;
    AutoCompleteTextView productNameInput;
	private EditText productTypeInput;
	private EditText productUnitInput;
	/**
	 * Names shown in the product dropdown, filled once in onCreateView and handed to nameAdapter
	 * as its backing list.
	 */
	private List productNames = new ArrayList();
	private List productNameCache = new ArrayList();
	private ArrayAdapter nameAdapter;

	public static DialogAddProduct newInstance(Bundle args) {
		DialogAddProduct oneFragment = new DialogAddProduct();
		oneFragment.setArguments(args);
		return oneFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException at attach time, so a host that lacks the callback interface is
		// caught before any button can be pressed.
		if (!(activity instanceof OnDialogDataCallBack)) {
			throw new ClassCastException("dialog fragment所在activity必须实现OnDialogDataCallBack接口");
		}
		callback2 = (OnDialogDataCallBack) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Dismisses first and then reports the cancel; onDismiss will also send
		// callback2.onDismiss for the same dialog.
		case R.id.dialog_form_cancel:
			dismiss();
			callback2.onCancel(this);
			break;
		case R.id.dialog_form_sure:
			String pinmu = productNameInput.getText().toString().trim();
			String guige = productTypeInput.getText().toString().trim();
			String danwei = productUnitInput.getText().toString().trim();
			String zhekou = productDiscountInput.getText().toString().trim();
			String number = productNumberInput.getText().toString().trim();
			String price = productPriceInput.getText().toString().trim();
			String money = productMoneyInput.getText().toString().trim();
			// Required fields are checked in the order name, quantity, price; only the first empty
			// one is reported, and the dialog stays open.
			if (TextUtils.isEmpty(pinmu)) {
				callback2.onError(this, getString(R.string.form_product_pinmu_hint));
				return;
			}
			if (TextUtils.isEmpty(number)) {
				callback2.onError(this, getString(R.string.form_product_number_hint));
				return;
			}
			if (TextUtils.isEmpty(price)) {
				callback2.onError(this, getString(R.string.form_product_price_hint));
				return;
			}
			
			// The amount must be numeric and greater than zero, so "0" gets this error while
			// "12.50" passes; non-numeric text gets the same message.
			if (!TaxInvoiceUtil.isNumeric(money)) {
				callback2.onError(this,"金额必须大于零");
				return;
			}else {
				if (TaxInvoiceUtil.isNumeric(money) && Double.parseDouble(money)<=0) {
					callback2.onError(this,"金额必须大于零");
					return;
				}
			}
			// Values are stored as trimmed strings; the chosen name goes into remark while
			// goodsName is left empty, and spec, unit and discount may be empty.
			InvoiceItemRecord item = new InvoiceItemRecord();
			item.setPrice(price);
			item.setUnit(danwei);
			item.setSpec(guige);
			item.setQuantity(number);
			item.setGoodsName("");
			item.setRemark(pinmu);
			item.setDiscountRate(zhekou);
			item.setAmount(money);
			
			// The record is handed over before dismiss, so the host receives onCallBack before its
			// onDismiss.
			callback2.onCallBack(this, item);
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.dialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_add_product, null);
		productNameInput = (AutoCompleteTextView) rootView.findViewById(R.id.dialog_form_product_name);
        productTypeInput = (EditText)rootView.findViewById(R.id.dialog_form_product_type);
        productPriceInput = (EditText)rootView.findViewById(R.id.dialog_form_product_price);
        productDiscountInput = (EditText)rootView.findViewById(R.id.dialog_form_product_discount);
        productNumberInput = (EditText)rootView.findViewById(R.id.dialog_form_product_number);
        productUnitInput = (EditText)rootView.findViewById(R.id.dialog_form_product_unit);
        cancelButton = (TextView) rootView.findViewById(R.id.dialog_form_cancel);
        sureButton = (TextView) rootView.findViewById(R.id.dialog_form_sure);
        productMoneyInput = (EditText)rootView.findViewById(R.id.dialog_form_product_money);
        
        // Each alternative keeps the text within nine characters: up to nine integer digits, eight
        // digits and a trailing dot, seven digits with one decimal, six digits with two decimals,
        // or 0 with up to two decimals. For example, 123456.78 fits the two-decimal branch while
        // 1234567.89 fits none.
        InputFilterBean filterMoney = new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$","");
        // The quantity field gets this pattern with an empty message and no callback; the price
        // field below gets the same pattern with its own message.
        productNumberInput.setFilters(new InputFilter[]{new PatternInputFilter(filterMoney, null)});
        
        InputFilterBean price = new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$","单价为最多两位小数，长度9位以内的数字");
        productPriceInput.setFilters(new InputFilter[]{new PatternInputFilter(price, null)});
        
        // Edits to both price and quantity are watched by ProductAmountWatcher instances bound to
        // this dialog.
        productPriceInput.addTextChangedListener(new ProductAmountWatcher(this,productPriceInput));
        productNumberInput.addTextChangedListener(new ProductAmountWatcher(this,productNumberInput));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        
        productNameInput.setOnTouchListener(new ProductDropdownTouchListener(this));
        // TYPE_NULL keeps the soft keyboard from typing into the name field, so its text is meant
        // to come from the adapter list set below.
        productNameInput.setInputType(InputType.TYPE_NULL);
        
        // The extra string from getInfo() selects products: an entry is kept only when its remark
        // equals that string and its taxNo equals fpzl_bm.
        String cpxm = getInfo().getExtraString();
		BankInfo[] bankInfo=LoginReturnData.getUinfolist_kpyqx();
		ClientInfo[] inputData=LoginReturnData.getUinfolist_pmxx();
		
		// collect the product names available for the current invoice type
		if (!LoginReturnData.getUinfo().isEnabled())
		{
			// Without the enabled flag, every ClientInfo entry that passes the remark and taxNo
			// checks contributes its bank value as a name.
			for(int i=0;i<inputData.length;i++){
				if(! inputData[i].getRemark().equals(cpxm)) continue;
				if(! inputData[i].getTaxNo().equals(LoginReturnData.fpzl_bm)) continue;
				Map item = new HashMap();
				item.put("pm_mc",inputData[i].getBank());
				item.put("zm_dm",inputData[i].getCode());
				item.put("pm_bm",inputData[i].getName());
				productNames.add(inputData[i].getBank());
			}
		}
		else
		{
			// With the flag, products are further limited to those whose code equals the name of a
			// BankInfo entry with code fpzl_bm; a product matched by several such entries is added
			// once per entry.
			for(int i=0;i<bankInfo.length;i++){
				if(! bankInfo[i].getCode().equals(LoginReturnData.fpzl_bm)) continue;
				for(int j=0;j<inputData.length;j++){
					if(! bankInfo[i].getName().equals(inputData[j].getCode())) continue;
					if(! inputData[j].getRemark().equals(cpxm)) continue;
					if(! inputData[j].getTaxNo().equals(LoginReturnData.fpzl_bm)) continue;
					Map item = new HashMap();
					item.put("pm_mc", inputData[j].getBank());
					item.put("zm_dm",inputData[j].getCode());
					item.put("pm_bm",inputData[j].getName());
					productNames.add(inputData[j].getBank());
				}
			}
		}
		
		// The adapter wraps productNames exactly as built above and uses list_item_textview for
		// each row.
		nameAdapter = new ArrayAdapter(this.getActivity(),R.layout.list_item_textview,productNames);
		productNameInput.setAdapter(nameAdapter);
		return rootView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		callback2.onDismiss(this);
	}

	@Override
	public void onMessage(String msg) {
		callback2.onError(this, msg);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Gives the window a white background, dims what lies behind it by half, and sets its
		// width to 90% of the screen; on a display 1080 pixels wide, lp.width becomes 972.
		Window win = getDialog().getWindow();
		win.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.dimAmount = 0.5f;
		if (getDialog() != null) {
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			lp.width =  (int) (metric.widthPixels * 0.9);
		}

		win.setAttributes(lp);

	}

}
