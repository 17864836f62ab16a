/*
 * Screen for voiding a run of blank invoices. The user enters an invoice code and a start and end
 * number, and save validates them and runs InvalidateInvoiceTask with the three strings. Tapping
 * the code field opens a popup list of the distinct spec values from the login product list, built
 * once in onCreate. DropdownItemClickListener gets the field, the values and the popup. Back
 * finishes the screen.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class BlankContinuousInvalid extends BaseActivity implements
		View.OnClickListener {
	private EditText et_invoice_code;
	ProgressDialog progressDialog;
	EditText et_invoice_start_number;
	EditText et_invoice_end_number;
	private Button button_save, btn_back;
	private View contentView;
	private ListView listView;
	private String[] strArr;
	private ArrayAdapter adapter;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_search_more_layout);
		et_invoice_code = (EditText) findViewById(R.id.invoice_code);
		et_invoice_start_number = (EditText) findViewById(R.id.et_invoice_start_number);
		et_invoice_end_number = (EditText) findViewById(R.id.et_invoice_end_number);
		button_save = (Button) findViewById(R.id.button_save);
		btn_back = (Button) findViewById(R.id.back);
		LayoutInflater lin = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = lin.inflate(R.layout.query_popwind, null, true);
		listView = (ListView) contentView
				.findViewById(R.id.lv_pop_window);
		button_save.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		et_invoice_code.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		// Keeps each distinct getSpec value in first-seen order; for example specs A, B, A give
		// {A, B}. With no login list, strArr stays null and the code field shows no popup.
		ProductInfo[] p = LoginReturnData.getUinfolist_kpyhd();
		if (p != null) {
			List<String> lsits = new ArrayList<String>();
			for (int i = 0; i < p.length; i++) {
				if (!lsits.contains(p[i].getSpec())) {
					lsits.add(p[i].getSpec());
				}
			}
			strArr = new String[lsits.size()];
			lsits.toArray(strArr);
		}
	}

	@Override
	public void onClick(View v) {
		// A new popup is created on each click, as wide as the code field is at that moment; only
		// the code-field branch uses it.
		int width = et_invoice_code.getWidth();
		popupWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		String invoice_code = et_invoice_code.getText().toString().toString();
		String start = et_invoice_start_number.getText().toString();
		String number = et_invoice_end_number.getText().toString();
		switch (v.getId()) {
		case R.id.button_save:
			// Checks run in order and stop at the first failure, each showing a failure toast:
			// empty code, empty start, empty end, either number shorter than 8 characters after
			// trimming, a non-numeric value, then start greater than end. For example, start
			// 00000010 and end 00000005 fail only the last check.
			boolean isFlag = false;
			if (TextUtils.isEmpty(invoice_code)) {
				isFlag = true;
				showToast("输入的发票代码不能为空", 0);
			} else if (TextUtils.isEmpty(start)) {
				isFlag = true;
				showToast("输入的发票起号不能为空", 0);
			} else if (TextUtils.isEmpty(number)) {
				isFlag = true;
				showToast("输入的发票止号不能为空", 0);
			} else if (TextUtils.getTrimmedLength(start) < 8
					|| TextUtils.getTrimmedLength(number) < 8) {
				isFlag = true;
				showToast("发票号码长度必须为8位，请重新输入", 0);
			} else if (!TaxInvoiceUtil.isNumeric(start)
					|| !TaxInvoiceUtil.isNumeric(number)) {
				isFlag = true;
				showToast("起号和止号需要是数字", 0);
			} else {
				// The numbers are compared as doubles, so leading zeros do not matter: "00000123"
				// parses to 123.
				double start_d = Double.parseDouble(start);
				double end_d = Double.parseDouble(number);
				if (start_d > end_d) {
					isFlag = true;
					showToast("发票起号大于发票止号", 0);
				}
			}
			if (!isFlag) {
				// The task starts only when every check has passed.
				new InvalidateInvoiceTask(this).execute(invoice_code, start, number);
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.invoice_code:// 发票代码
			if (strArr != null) {
				PopupWindow popupwindow = popupWindow;
				EditText autoTvContent = et_invoice_code;
				final String[] strs = strArr;
				adapter = new ArrayAdapter<String>(BlankContinuousInvalid.this,
						R.layout.list_item_text, R.id.txtContent, strs);
				listView.setAdapter(adapter);
				popupwindow.setFocusable(true);
				// A background drawable lets the focusable popup close when the user touches
				// outside it.
				popupwindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置点击弹窗外隐藏自身
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAsDropDown(autoTvContent, 0, 0);
				}
				listView.setOnItemClickListener(new DropdownItemClickListener(
						this, autoTvContent, strs, popupwindow));
			}
			break;

		default:
			break;
		}

	}
}
