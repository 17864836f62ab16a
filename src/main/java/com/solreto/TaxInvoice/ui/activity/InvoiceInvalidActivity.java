/*
 * Invoice invalidation screen. onCreate reads the InvoiceHeader from the 'data' extra, and confirm
 * passes its code and number to InvoiceInvalidTask. markInvoiceInvalid sets tk_state to '2' on the
 * local invoice row matching that code, number and login address. It then calls
 * updateInvoiceAmounts, which adjusts the issuing amount for the invoice's kind both in the
 * permission table and in the cached BankInfo array. invoiceData must be set before either update
 * runs.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.math.BigDecimal;

/**
 * 发票作废界面
 */
public class InvoiceInvalidActivity extends BaseActivity implements
		View.OnClickListener
{
	private MyApplication application;
	InvoiceHeader invoiceData;
	private Button confirmButton, cancelButton;
	QueryResult queryResult;
	ProgressDialog progressDialog;// 进度条窗口

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	// 将本地发票标记为作废，并更新开票额度
	static void markInvoiceInvalid(InvoiceInvalidActivity activity, String invoiceCode, String invoiceNumber) {
		// '2' matches the state code that the detail and reprint checks treat as invalidated.
		ContentValues contentValues = new ContentValues();
		contentValues.put("tk_state", "2");
		activity.dbHandler.updateInvoiceByKey(contentValues, DbConstants.invoiceTable, invoiceCode, invoiceNumber,
				LoginReturnData.getUinfo().getAddress());
		// Runs on the activity passed in because it reads that activity's invoiceData and
		// dbHandler.
		activity.updateInvoiceAmounts();
	}

	final void updateInvoiceAmounts()
	{
		BankInfo[] uinfolist_kpyqx = LoginReturnData.getUinfolist_kpyqx();
		ClientConfig uinfo = LoginReturnData.getUinfo();
		// Every BankInfo whose code equals the invoice kind is updated. uinfo.isEnabled() gives
		// the same answer on every pass, so all matches take the same branch.
		for (int i = 0; i < uinfolist_kpyqx.length; i++) {
			if (uinfo.isEnabled()) {
				if (TextUtils.equals(invoiceData.getKind(), uinfolist_kpyqx[i].getCode())) {
					// Example: a stored taxNo of '100.00' and a total of '12.345' give 112.345,
					// rounded half up to '112.35'. Both strings must be numeric, or new BigDecimal
					// throws.
					BigDecimal bigDecimal = new BigDecimal(uinfolist_kpyqx[i].getTaxNo());
					BigDecimal bigDecimal2 = new BigDecimal(invoiceData.getTotal());
					String subtract = (bigDecimal.add(bigDecimal2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					ContentValues contentValues = new ContentValues();
					contentValues.put("Kpje", subtract);
					dbHandler.updateRows(DbConstants.kpyPermissionTable, contentValues, "Djxh=? and Fpzl_dm=?",
							new String[] { LoginReturnData.getUinfo().getAddress(), invoiceData.getKind() });
					// The table row and the cached entry receive the same value, so later reads
					// from either agree.
					uinfolist_kpyqx[i].setTaxNo(subtract);
				}
			} else {
				if (TextUtils.equals(invoiceData.getKind(), uinfolist_kpyqx[i].getCode())) {
					BigDecimal bigDecimal = new BigDecimal(uinfolist_kpyqx[i].getTaxNo());
					BigDecimal bigDecimal2 = new BigDecimal(invoiceData.getTotal());
					// The disabled branch subtracts instead: '100.00' minus '12.345' is 87.655,
					// which rounds to '87.66'.
					String subtract = (bigDecimal.subtract(bigDecimal2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					ContentValues contentValues = new ContentValues();
					contentValues.put("Kpje", subtract);
					dbHandler.updateRows(DbConstants.kpyPermissionTable, contentValues, "Djxh=? and Fpzl_dm=?",
							new String[] { LoginReturnData.getUinfo().getAddress(), invoiceData.getKind() });
					uinfolist_kpyqx[i].setTaxNo(subtract);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Passes the invoice code (getCode) and number (getNumber), the same pair
			// InvoiceDetails shows as code and number.
			new InvoiceInvalidTask(this, (byte) 0).execute(invoiceData.getCode(), invoiceData.getNumber());
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_invalid_layout);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		getIntent().getStringExtra("invoiceCode");
		getIntent().getStringExtra("invoiceNumber");
		bindListeners();
		invoiceData = (InvoiceHeader) getIntent().getSerializableExtra("data");
		progressDialog = new ProgressDialog(this);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
	}
}
