/*
 * Form for choosing an invoice code and start number before a query. onCreate gathers the distinct
 * codes from the login product list, preselects the first one, and fills the start number from the
 * local number-range table through fillInvoiceRange. Tapping the code field opens a drop-down of
 * codes through showPopupWindow. queryInvoices sends queryStart and queryEnd to
 * TaxInvoiceClient.updateInvoiceStatus and tells handler the outcome as message 0 on success or 2
 * on failure. The activity registers with MyApplication in onCreate and unregisters in onDestroy.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSearchMoreActivity extends BaseActivity {

	/**
	 * Set in onCreate and needed again in onDestroy to undo the registration.
	 */
	protected MyApplication application;
	private Button saveButton;
	private Button backButton;
	EditText oldCodeEdit;
	EditText oldNoEdit;
	View popView;
	ListView popListView;
	PopupWindow popWindow;
	ArrayAdapter popAdapter;
	/**
	 * Bounds of the number range picked by fillInvoiceRange; null until a qualifying row is found.
	 */
	String startNo;
	String endNo;
	/**
	 * Range sent by queryInvoices; both must be set before it runs.
	 */
	String queryStart;
	String queryEnd;
	ProgressDialog progressDialog;
	QueryResult itemInfo;

	InvoiceHeader invoiceInfo;
	List uinfoList;
	/**
	 * Log tag for queryInvoices failures.
	 */
	final String activityTag = this.getClass().getSimpleName();
	Handler handler = new SearchMoreHandler(this);

	/**
	 * 显示下拉选择框，再次点击时关闭
	 */
	void showPopupWindow(PopupWindow window, EditText anchor, String[] items) {
		// The adapter is rebuilt from items on every call, so the list always shows the array just
		// passed.
		popAdapter = new ArrayAdapter<String>(this, R.layout.list_item_text, R.id.txtContent, items);
		popListView.setAdapter(popAdapter);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// The same call toggles: calling it while the window is showing dismisses it instead of
		// reopening.
		if (window.isShowing()) {
			window.dismiss();
		} else {
			window.showAsDropDown(anchor, 0, 0);
		}
		// The item listener is replaced on each call so it refers to the current anchor, items and
		// window.
		popListView.setOnItemClickListener(new SuggestionItemClickListener(this, anchor, items, window));
	}

	void queryInvoices() {
		try {
			new TaxInvoiceClient();
			// A fresh QueryResult each call, passed to updateInvoiceStatus with the fixed argument
			// "3", the account, and the login timestamp with separators removed.
			itemInfo = new QueryResult();
			TaxInvoiceClient.updateInvoiceStatus(LoginReturnData.uinfo, itemInfo, queryStart, queryEnd, "3", LoginReturnData.uinfo.getAccount(),
					TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.e(activityTag, e.getMessage(), e);
			// Any exception is logged and reported as message 2, so each call posts either 0 or 2
			// to the handler.
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Same range choice as InvoiceRedActivity's onCreate, but matched on code alone, not invoice
	 * kind; an empty code leaves oldNoEdit, startNo and endNo untouched. Example: range 1 to 50
	 * with last-used 10 writes 11, zero-padded, into oldNoEdit.
	 */
	public final void fillInvoiceRange(EditText oldCodeEdit, EditText oldNoEdit) {
		if (!TextUtils.isEmpty(oldCodeEdit.getText().toString())) {
			Cursor cursor = dbHandler.queryRows(DbConstants.kpyHeadTable, "Fp_dm=?", new String[] { oldCodeEdit.getText().toString() }, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String Zjsyh = cursor.getString(cursor.getColumnIndex("Zjsyh"));
					String qh = cursor.getString(cursor.getColumnIndex("Fpqh"));
					String zh = cursor.getString(cursor.getColumnIndex("Fpzh"));
					if (TextUtils.isEmpty(Zjsyh)) {
						startNo = qh;
						endNo = zh;
						oldNoEdit.setText(qh);
						break;
					} else if (Long.parseLong(Zjsyh) >= Long.parseLong(qh) && Long.parseLong(Zjsyh) < Long.parseLong(zh)) {
						String sf = TaxInvoiceUtil.padWithZeros(Long.valueOf(Long.parseLong(Zjsyh) + 1));
						oldNoEdit.setText(sf);
						startNo = qh;
						endNo = zh;
						break;
					}
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_search_more_layout);
		this.application = ((MyApplication) this.getApplication());
		this.application.addActivity(this);
		saveButton = (Button) findViewById(R.id.button_save);
		backButton = (Button) findViewById(R.id.back);
		oldCodeEdit = (EditText) findViewById(R.id.invoice_code);
		oldNoEdit = (EditText) findViewById(R.id.et_invoice_start_number);

		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The popup layout is inflated once here; showPopupWindow reuses popListView on every
		// call.
		popView = layoutInflater.inflate(R.layout.query_popwind, null, true);
		popListView = (ListView) popView.findViewById(R.id.lv_pop_window);

		backButton.setOnClickListener(new CloseClickListener(this));
		oldCodeEdit.setOnClickListener(new PopupAnchorClickListener(this));
		saveButton.setOnClickListener(new SearchClickListener(this));

		// Duplicate codes are dropped while first-seen order is kept, and the first one is
		// preselected; when the login list is null the fields stay empty and codeList stays null.
		ProductInfo[] uinfolist_kpyhd = LoginReturnData.getUinfolist_kpyhd();
		if (uinfolist_kpyhd != null) {
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < uinfolist_kpyhd.length; i++) {
				if (!list.contains(uinfolist_kpyhd[i].getSpec())) {
					list.add(uinfolist_kpyhd[i].getSpec());
				}
			}
			codeList = new String[list.size()];
			list.toArray(codeList);
			oldCodeEdit.setText(codeList[0]);
			fillInvoiceRange(oldCodeEdit, oldNoEdit);
		}
	}

	/**
	 * 发票代码
	 */
	String[] codeList;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		this.application.removeActivity(this);
	}

}
