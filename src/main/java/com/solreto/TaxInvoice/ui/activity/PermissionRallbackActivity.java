/*
 * Lists the permission records owned by the logged-in account and lets the user roll one back
 * through a dialog. onCreate binds the views, gives the adapter an empty records list and starts a
 * PermissionCallbackThread through loadData. The static helpers loadRecords and rollbackPermission
 * take the activity as a parameter and replace its session with a fresh QueryResult for each
 * query. They report through handler with empty messages: 2 after loading, 4 after a rollback, 3
 * on error. showRollbackDialog prefills the dialog from one SellerInfo and hands its input views
 * to RallbackSubmitListener.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.PermissionFallbackAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class PermissionRallbackActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private Button backButton;
	private TextView refreshView;
	private ListView permissionListView;

	PermissionFallbackAdapter adapter;
	CustomizeCommonDialog dialog;
	ProgressDialog progressDialog;
	/**
	 * The same list object is given to the adapter in onCreate and is later cleared and refilled
	 * by loadRecords.
	 */
	List records;
	/**
	 * Every query helper overwrites this with a new QueryResult, so it only ever holds the latest
	 * call's result.
	 */
	QueryResult session;

	final String tag = getClass().getSimpleName();
	private TaxInvoiceClient jstService;
	/**
	 * Set to true by the refresh button and never reset to false in this class.
	 */
	boolean refreshing = false;

	/**
	 * Created during field initialization with this activity, so it exists before onCreate runs
	 * and before any helper sends to it.
	 */
	Handler handler = new PermissionCallbackHandler(PermissionRallbackActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.permission_fallback_layout);
			getMyApplication().addActivity(this);

			jstService = new TaxInvoiceClient();
			permissionListView = (ListView) findViewById(R.id.lv_permission_fallback_listview);

			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText(R.string.permission_rallback_title);

			backButton = (Button) findViewById(R.id.btn_back);
			refreshView = (TextView) findViewById(R.id.tv_refresh);
			
			backButton.setOnClickListener(this);
			refreshView.setOnClickListener(this);
			
			// The list must exist before the adapter is built, because the adapter receives it.
			records = new ArrayList();
			adapter = new PermissionFallbackAdapter(this, records);
			permissionListView.setAdapter(adapter);

			// Runs last, so the first load starts only after the list view and adapter are in
			// place.
			loadData();

		} catch (Exception ex) {
			Log.e(tag, ex.getMessage(), ex);
			TaxDialogUtil.showExceptionDialog(PermissionRallbackActivity.this, "权限回退页面初始化出错");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh:
			refreshing = true;
			loadData();
			break;
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Each call starts a separate thread, so every refresh click begins another load.
	 */
	void loadData() {
		PermissionCallbackThread loadThread = new PermissionCallbackThread(PermissionRallbackActivity.this);
		loadThread.start();
	}

	// Submits the rollback of the given permission record; reports the outcome to the handler (4 = done, 3 = error)
	static void rollbackPermission(PermissionRallbackActivity activity, String monthMoney, String cacheMoney,
			SellerInfo info) {
		// Only NumberFormatException is turned into message 3; any other exception from the query
		// leaves this method without sending the handler anything.
		try {
			activity.session = new QueryResult();
			// This is the same call as allocatePermission, except that the user's own address is
			// passed where allocation passes the chosen member's code.
			TaxInvoiceClient.queryTaxSummary(LoginReturnData.uinfo, activity.session,
					LoginReturnData.uinfo.getAddress(), LoginReturnData.uinfo.getAccount(),
					LoginReturnData.uinfo.getAddress(), info.getTaxNo(), info.getCategoryName(),
					monthMoney, cacheMoney);
			activity.handler.sendEmptyMessage(4);
		} catch (NumberFormatException ex) {
			Log.e(activity.tag, ex.getMessage(), ex);
			activity.handler.sendEmptyMessage(3);
		}
	}

	// Loads the records owned by the current user; reports the outcome to the handler (2 = loaded, 3 = error)
	static void loadRecords(PermissionRallbackActivity activity) {
		try {
			activity.session = new QueryResult();
			SellerInfo[] sellers = TaxInvoiceClient.queryTaxItems(LoginReturnData.uinfo, activity.session,
					LoginReturnData.uinfo.getAddress());
			// With a null or empty result the old records stay in place, yet message 2 is still
			// sent.
			if (sellers != null && sellers.length > 0) {
				activity.records.clear();
				for (SellerInfo seller : sellers) {
					// Keeps only records whose name equals the account: account "u01" keeps a
					// record named "u01" and drops one named "u02". A null name throws and ends in
					// message 3.
					if (seller.getName().equals(LoginReturnData.uinfo.getAccount())) {
						activity.records.add(seller);
					}
				}
			}
			activity.handler.sendEmptyMessage(2);
		} catch (Exception ex) {
			Log.e(activity.tag, ex.getMessage(), ex);
			activity.handler.sendEmptyMessage(3);
		}
	}

	public void showRollbackDialog(SellerInfo info) {
		try {
			dialog = new CustomizeCommonDialog(PermissionRallbackActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(
					R.layout.permission_fallback_dialog_layout, null);
			final TextView monthMoneyView = (TextView) layout.findViewById(R.id.et_permission_fallback_dialog_monty_money);
			final TextView cacheMoneyView = (TextView) layout.findViewById(R.id.et_permission_fallback_dialog_cache_money);
			// Month money is address minus contact, both parsed as doubles, so "500" and "120"
			// give "380.0". A non-numeric value throws and lands in the catch below.
			monthMoneyView.setText(""+(Double.parseDouble(info.getAddress())-Double.parseDouble(info.getContact())));
			cacheMoneyView.setText(info.getRemark());
			dialog.setContent(layout);
			dialog.setCancelButton(getString(R.string.cancel));
			final SellerInfo finalInfo = info;
			// The listener gets the two views rather than their text, so it can read whatever the
			// user has edited when OK is pressed.
			dialog.setOkButton(getString(R.string.sure), new RallbackSubmitListener(
					PermissionRallbackActivity.this, monthMoneyView, cacheMoneyView, 
					finalInfo));
			dialog.getDialog().show();
		} catch (Exception ex) {
			Log.e(tag, ex.getMessage(), ex);
			TaxDialogUtil.showExceptionDialog(PermissionRallbackActivity.this, "权限回退功能出错");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the application's activity list that onCreate added it to.
		getMyApplication().removeActivity(this);
		super.onDestroy();
	}
}
