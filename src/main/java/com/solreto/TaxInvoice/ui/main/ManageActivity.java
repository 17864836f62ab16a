/*
 * Builds the invoice management tab from three sources. Receiving entries and quota rows come from
 * LoginReturnData arrays, with a null array turned into an empty list. Invoices are read from the
 * local invoice table for the user's address and account, then ordered by InvoiceTimeComparator.
 * They are reloaded into the same list on every onResume, and the adapter is notified so it
 * redraws. Tapping an invoice starts InvoiceQueryTask with its code and number, and the allocation
 * button opens NumberPassageAllocationActivity unless the user is offline.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.HomeReceivingAdapter;
import com.solreto.TaxInvoice.adapter.InvoiceInfoAdapter;
import com.solreto.TaxInvoice.adapter.TaxQuotaAdapter;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.InvoiceInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.ui.activity.NumberPassageAllocationActivity;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.BuyerInfo;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.ProductInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 发票管理
 * 
 */
public class ManageActivity extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private List userInfoList;
	private HomeReceivingAdapter userInfoAdapter;
	/**
	 * The same list object is given to invoiceListAdapter. loadInvoices changes it in place so the
	 * adapter and onItemClick positions keep referring to it; reassigning it would detach the
	 * adapter.
	 */
	private List invoices;
	private InvoiceInfoAdapter invoiceListAdapter;

	ProgressDialog progressDialog;
	private ListView infoList;
	/**
	 * 限额信息适配器
	 */
	private TaxQuotaAdapter infoAdapter;
	/**
	 * 限额明细数据
	 */
	private List wlfpAdapterList;
	InvoiceHeader invoiceDao;

	/**
	 * Set to "RECORD" in onItemClick just before the query task starts.
	 */
	String actionType;
	
	List wlfpList;

	private View rootView;
	private Button allocationButton;
	private ListView receivingList;
	private ListView invoiceList;
	private TextView emptyView;
	private LinearLayout contextLayout;

	/**
	 * 加载发票信息
	 */
	private void loadInvoices() {
		// The list is cleared only when the query returns rows, so an empty result leaves the
		// earlier invoices in place. The sort runs once, after all rows are added.
		Cursor cursor = null;
		try {
			// Filters the invoice table by the logged-in user's address and account.
			cursor = database.queryInvoiceByXuhao(DbConstants.invoiceTable,
					LoginReturnData.getUinfo().getAddress(), LoginReturnData
							.getUinfo().getAccount());
			if (null != cursor && cursor.getCount() != 0) {
				invoices.clear();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					InvoiceInfo invoice = new InvoiceInfo();
					invoice.setTk_state(cursor.getString(cursor
							.getColumnIndex("tk_state")));
					invoice.setTk_daima(cursor.getString(cursor
							.getColumnIndex("tk_daima")));
					invoice.setTk_haoma(cursor.getString(cursor
							.getColumnIndex("tk_haoma")));
					invoice.setTk_time(cursor.getString(cursor
							.getColumnIndex("tk_time")));
					invoice.setTk_total_money(cursor.getString(cursor
							.getColumnIndex("tk_total_money")));
					invoices.add(invoice);
					cursor.moveToNext();
				}
				cursor.close();
				Collections.sort(invoices, new InvoiceTimeComparator());
			}
		} catch (Exception e) {
			// On an exception the list keeps whatever rows were added before the failure,
			// unsorted, and an error dialog is shown.
			TaxDialogUtil.showExceptionDialog(this.getActivity(), "查询发票数据出错");
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_allocation:
			intent = new Intent(getActivity(),
					NumberPassageAllocationActivity.class);
			if(intent!=null){
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.main_manage, container,
				false);

		receivingList = (ListView) rootView
				.findViewById(R.id.list_receiving);
		invoiceList = (ListView) rootView.findViewById(R.id.listView);
		emptyView = (TextView) rootView.findViewById(R.id.tv_nodata);
		allocationButton = (Button) rootView
				.findViewById(R.id.btn_allocation);
		infoList = (ListView) rootView.findViewById(R.id.listView_info);

		contextLayout = (LinearLayout) rootView
				.findViewById(R.id.tv_context);

		invoiceList.setOnItemClickListener(this);
		allocationButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(getActivity());

		// Arrays.asList gives a fixed-size list backed by the array, and a null array becomes an
		// empty list, so the adapter never receives null.
		ProductInfo[] productInfos = LoginReturnData.getUinfolist_kpyhd();
		if (null == productInfos) {
			userInfoList = new ArrayList();
		} else {
			userInfoList = Arrays.asList(productInfos);
		}
		userInfoAdapter = new HomeReceivingAdapter(getActivity(),
				userInfoList);
		receivingList.setAdapter(userInfoAdapter);
		// Must be assigned before loadInvoices, which calls clear and add on it.
		invoices = new ArrayList();
		loadInvoices();
		invoiceListAdapter = new InvoiceInfoAdapter(getActivity(), invoices,
				true);
		invoiceList.setAdapter(invoiceListAdapter);

		BuyerInfo[] qxmxs = LoginReturnData.getWlfp_hcqx();
		if (null == qxmxs) {
			wlfpAdapterList = new ArrayList();
		} else {
			wlfpAdapterList = Arrays.asList(qxmxs);
		}
		infoAdapter = new TaxQuotaAdapter(wlfpAdapterList, getActivity());
		infoList.setAdapter(infoAdapter);

		// When an adapter has no items, tv_nodata stands in for the invoice list and tv_context
		// for the receiving list.
		invoiceList.setEmptyView(emptyView);

		receivingList.setEmptyView(contextLayout);

		// An offline user gets no allocation button.
		if (!LoginReturnData.uinfo.isOnline()) {
			allocationButton.setVisibility(View.GONE);
		}

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes invoices directly, which matches the adapter because both use the same
		// list. The task receives two strings: the invoice code first, then its number.
		InvoiceInfo invoice = (InvoiceInfo) invoices
				.get(position);
		actionType = "RECORD";
		new InvoiceQueryTask(this, (byte) 0).execute(new String[] {invoice
				.getTk_daima(), invoice
				.getTk_haoma()});
	}

	@Override
	public void onResume() {
		// onResume runs after onCreateView, so the first display queries twice; later resumes pick
		// up invoices changed on other screens.
		super.onResume();
		loadInvoices();
		invoiceListAdapter.notifyDataSetChanged();
	}
}
