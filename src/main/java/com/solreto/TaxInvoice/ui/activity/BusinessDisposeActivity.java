/*
 * Screen shared by three invoice workflows, chosen by the "ACTIVITY_TYPE" extra, which only sets
 * the title. onCreate loads the current user's local invoices from the database into list, sorts
 * them with InvoiceTimeComparator and shows them through InvoiceInfoAdapter. Tapping a row, or
 * entering a code and number and pressing save, runs InvoiceQueryTask with that code and number.
 * The code field offers a popup of the distinct spec values from the login data and starts filled
 * with the first one. The list is reloaded each time the screen restarts.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.InvoiceInfoAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.InvoiceInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessDisposeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title;
	private ListView listView;
	private Button btn_back, button_save;
	private EditText et_invoice_code, et_invoice_number;
	private TextView tv_nodata;
	/**
	 * Read from the launch intent; the launcher must supply it, because a switch on a null String
	 * throws.
	 */
	public String ACTIVITY_TYPE;
	/**
	 * The adapter holds this same list instance; loadInvoices refills it in place, so
	 * notifyDataSetChanged shows the new rows.
	 */
	public List list;
	ProgressDialog progressDialog;
	private InvoiceInfoAdapter adapter;
	private View contentView;
	private ListView listView1;
	private String[] strArr;
	private ArrayAdapter adapter1;
	private PopupWindow popupWindow;
	List cachedList;
	InvoiceHeader inv_info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_dispose);
		Intent intent = getIntent();
		ACTIVITY_TYPE = intent.getStringExtra("ACTIVITY_TYPE");
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listView = (ListView) findViewById(R.id.listView);
		button_save = (Button) findViewById(R.id.button_save);
		et_invoice_code = (EditText) findViewById(R.id.et_invoice_code);
		et_invoice_number = (EditText) findViewById(R.id.et_invoice_number);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		listView.setEmptyView(tv_nodata);
		LayoutInflater lin = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = lin.inflate(R.layout.query_popwind, null, true);
		listView1 = (ListView) contentView.findViewById(R.id.lv_pop_window);

		btn_back.setOnClickListener(BusinessDisposeActivity.this);
		button_save.setOnClickListener(BusinessDisposeActivity.this);
		listView.setOnItemClickListener(this);
		et_invoice_code.setOnClickListener(this);
		list = new ArrayList<InvoiceInfo>();
		progressDialog = new ProgressDialog(this);
		// Loading happens before the adapter is created, so the first rows are there when the list
		// appears.
		loadInvoices();
		adapter = new InvoiceInfoAdapter(this, list,true);
		listView.setAdapter(adapter);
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
			// The first distinct spec becomes the default code, so the user may only need to type
			// the number.
			if (strArr.length > 0) {
				et_invoice_code.setText(strArr[0]);
			}
		}

		switch (ACTIVITY_TYPE) {
		case "RUSH_RED":// 冲红
			tv_title.setText("跨月冲红");
			break;
		case "USES_DOZEN_TYPE":// 补打
			tv_title.setText("发票补打");
			break;
		case "WRESE_CABCELLATION":// 作废
			tv_title.setText("填开作废");
			break;
		default:
			break;
		}

	}

	/**
	 * 获取发票数据列表
	 */
	private void loadInvoices() {
		Cursor cursor = null;
		try {
			// Rows are filtered by the login user's address and account; if getUinfo fails, the
			// catch block shows an error dialog instead.
			cursor = dbHandler.queryInvoiceByXuhao(DbConstants.invoiceTable, LoginReturnData.getUinfo()
					.getAddress(), LoginReturnData.getUinfo().getAccount());
			if (cursor != null) {
				// An empty result does not clear the list, so rows from an earlier load stay
				// shown.
				if (cursor.getCount() != 0) {
					list.clear();
					cursor.moveToFirst();
					// Reads exactly getCount rows from the first, copying only the state, code,
					// number, time and total money columns.
					for (int i = 0; i < cursor.getCount(); i++) {
						InvoiceInfo invoiceInfo = new InvoiceInfo();
						invoiceInfo.setTk_state(cursor.getString(cursor
								.getColumnIndex("tk_state")));
						invoiceInfo.setTk_daima(cursor.getString(cursor
								.getColumnIndex("tk_daima")));
						invoiceInfo.setTk_haoma(cursor.getString(cursor
								.getColumnIndex("tk_haoma")));
						invoiceInfo.setTk_time(cursor.getString(cursor
								.getColumnIndex("tk_time")));
						invoiceInfo.setTk_total_money(cursor.getString(cursor
								.getColumnIndex("tk_total_money")));
						list.add(invoiceInfo);
						cursor.moveToNext();
					}
					cursor.close();
					// Sorted after every load; the order comes from InvoiceTimeComparator.
					Collections.sort(list, new InvoiceTimeComparator());
				}
			}
		} catch (Exception e) {
			TaxDialogUtil.showExceptionDialog(BusinessDisposeActivity.this,
					"查询发票数据出错");
		} finally {
			// Closes the cursor whether or not the query or the reading threw.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int width = et_invoice_code.getWidth();
		popupWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		String invoice_code = et_invoice_code.getText().toString();
		String invoice_number = et_invoice_number.getText().toString();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_invoice_code:// 发票代码
			if (strArr != null) {
				PopupWindow popupwindow = popupWindow;
				EditText autoTvContent = et_invoice_code;
				final String[] strs = strArr;
				adapter1 = new ArrayAdapter<String>(
						BusinessDisposeActivity.this, R.layout.list_item_text,
						R.id.txtContent, strs);
				listView1.setAdapter(adapter1);
				popupwindow.setFocusable(true);
				popupwindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置点击弹窗外隐藏自身
				if (popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAsDropDown(autoTvContent, 0, 0);
				}
				listView1.setOnItemClickListener(new PopupItemClickListener(
						this, autoTvContent, strs, popupwindow));
			}
			break;
		case R.id.button_save:
			// Checks stop at the first failure: empty code, empty number, then a number under 8
			// characters by untrimmed length. For example "1234567" is rejected and "12345678"
			// goes on; no numeric check is made here.
			if (TextUtils.isEmpty(invoice_code)) {
				showShortToast("请输入发票代码");
			} else if (TextUtils.isEmpty(invoice_number)) {
				showShortToast("请输入发票号码");
			} else if (invoice_number.length() < 8) {
				showShortToast("发票号码长度必须为8位，请重新输入");
			} else {
				// Sends the same code and number pair, with the same (byte) 0 argument, as a row
				// tap.
				new InvoiceQueryTask(this, (byte) 0).execute(new String[]{invoice_code, invoice_number});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// position indexes list directly, because the adapter shows that same sorted list in the
		// same order.
		InvoiceInfo iinfo = (InvoiceInfo) list.get(position);
		new InvoiceQueryTask(this, (byte) 0).execute(new String[]{iinfo.getTk_daima(), iinfo
				.getTk_haoma()});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return; notifyDataSetChanged is needed because list is changed in place.
		loadInvoices();
		adapter.notifyDataSetChanged();
	}
	
}
