/*
 * Lists over-limit records that belong to other taxpayers and lets the user submit a rollback for
 * one record through a dialog with invoice-type and industry pickers. loadOverrateData sends
 * message 0 and starts a load thread; loadOverrateRecords fills the shared list and signals the
 * handler. submitBackspace calls the client and, on success, reloads the records. fillIndustry
 * builds industry choices by matching the pmxx and kpyqx lists cached in LoginReturnData.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.BackspaceAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.PartyInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverrateBackSpaceActivity extends BaseActivity implements
		View.OnClickListener {
	ProgressDialog Dialog;
	/**
	 * Created once in onCreate and reused by every client call in this activity.
	 */
	QueryResult response;
	private TaxInvoiceClient jstApi;
	List list;
	private ListView listView;
	BackspaceAdapter adapter;
	CustomizeCommonDialog dialog;
	PopupWindow popupWindow;
	private View popupView;
	/**
	 * Both views are looked up by the same id in the same popup view, so they hold the same
	 * ListView.
	 */
	ListView invoiceTypeView,/* 票种 */
	industryView;/* 行业 */
	List invoiceTypeList,/* 票种 */
	industryList;/* 行业 */
	SimpleAdapter webAdapter;
	private ClientInfo[] datas1;
	private final String TAG = getClass().getSimpleName();

	private Button ibOption;
	Handler handler = new OverrateBackSpaceHandler(this);

	/**
	 * Message 0 is sent before the thread starts, so the handler reacts before any loading
	 * happens.
	 */
	final void loadOverrateData() {
		handler.sendEmptyMessage(0);
		OverrateBackSpaceLoadThread load = new OverrateBackSpaceLoadThread(
				OverrateBackSpaceActivity.this);
		load.start();
	}

	/**
	 * Static entry point that lets the dropdown listeners reach the private fillIndustry.
	 */
	static void refreshIndustry(OverrateBackSpaceActivity activity,
			String invoiceTypeCode, EditText industry) {
		activity.fillIndustry(invoiceTypeCode, industry);
	}

	/**
	 * 提交超限回退
	 */
	static void submitBackspace(OverrateBackSpaceActivity activity,
			String recordCode, String invoiceType, String industryCode,
			String amount) {
		// The failure message is sent only when the client returns null and the status is not
		// "ok". Any other outcome sends message 1 and starts a fresh load.
		try {
			if (TaxInvoiceClient.queryTaxCodes(LoginReturnData.uinfo,
					activity.response, LoginReturnData.uinfo.getAddress(), recordCode,
					LoginReturnData.uinfo.getAddress(), invoiceType, industryCode,
					amount) == null
					&& activity.response.status != "ok") {
				sendHandlerMessage(activity.handler, -1, 0, activity.response);
			} else {
				activity.handler.sendEmptyMessage(1);
				activity.loadOverrateData();
			}
		} catch (Exception e) {
			// On an exception, a timeout dialog is shown with code "10029", followed by message -1
			// carrying the current response.
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(activity, "10029");
			sendHandlerMessage(activity.handler, -1, 0, activity.response);
		}
	}

	/**
	 * Collects industries for one invoice type: pmxx entries whose taxNo equals the code and whose
	 * code matches the name of some kpyqx entry. The first match prefills the text (name) and tag
	 * (code); with no match the field is emptied. On any exception the field is left as it was.
	 */
	private void fillIndustry(String invoiceTypeCode, EditText industry) {
		try {
			industryList = new ArrayList<Object>();
			ClientInfo[] pmxx_list = LoginReturnData.getUinfolist_pmxx();
			BankInfo[] clients = LoginReturnData.getUinfolist_kpyqx();
			for (int i = 0; i < pmxx_list.length; i++) {
				for (int j = 0; j < clients.length; j++) {
					if (pmxx_list[i].getTaxNo().equals(invoiceTypeCode)) {
						if (clients[j].getName().equals(pmxx_list[i].getCode())) {
							Map<String, Object> map2 = new HashMap<String, Object>();
							String invoiceremark1 = pmxx_list[i].getAccount();
							String invoiceremark2 = pmxx_list[i].getCode();
							map2.put("invoice_zm_mc", invoiceremark1);
							map2.put("invoice_zm_bm", invoiceremark2);
							// Entries are compared by map equality, so two pmxx rows with the same
							// name and code appear once.
							if (!industryList.contains(map2))
								industryList.add(map2);
						}
					}
				}
			}
			// The industry adapter is rebuilt on every call, so it always wraps the list built
			// just above.
			industryAdapter = new SimpleAdapter(
					OverrateBackSpaceActivity.this, industryList,
					R.layout.list_item_only_text, new String[] { "invoice_zm_mc" },
					new int[] { R.id.txtContent });
			if (industryList != null && industryList.size() > 0) {
				// name:mc 名称 code:bm 编码
				industry.setText(((Map<?, ?>) industryList.get(0)).get(
						"invoice_zm_mc").toString());// 行业名称
				industry.setTag(((Map<?, ?>) industryList.get(0)).get(
						"invoice_zm_bm").toString());// 行业编码
			} else {
				industry.setText("");
				industry.setTag("");
			}
		} catch (Exception ex) {

			return;
		}
	}

	/**
	 * 加载超限记录，排除本户记录
	 */
	static void loadOverrateRecords(OverrateBackSpaceActivity activity) {
		try {
			// When the result is non-null, records whose bank field equals the user's address are
			// skipped. Each kept record's taxNo is overwritten with the display name of its type
			// code before it is added.
			PartyInfo[] records = TaxInvoiceClient.queryTaxCodesByTaxpayer(
					LoginReturnData.uinfo, activity.response,
					LoginReturnData.uinfo.getAddress());
			if (records != null) {
				activity.list.clear();
				for (int i = 0; i < records.length; i++) {
					if (!records[i].getBank().equals(LoginReturnData.uinfo.getAddress())) {
						String typeName = TaxInvoiceUtil.getInvoiceTypeName(records[i].getTypeCode());
						records[i].setTaxNo(typeName);
						activity.list.add(records[i]);
					}
				}
				activity.handler.sendEmptyMessage(1);
			} else {
				// A null result leaves the list unchanged and sends message -1 with the response.
				sendHandlerMessage(activity.handler, -1, 0, activity.response);
			}
		} catch (Exception e) {
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(activity, "10027");
			sendHandlerMessage(activity.handler, -1, 0, activity.response);
		}
	}

	SimpleAdapter industryAdapter;

	private Button back;

	/**
	 * Any failure while building the dialog shows a timeout dialog with code "10028" instead.
	 */
	public final void showBackspaceDialog(PartyInfo info) {

		try {
			dialog = new CustomizeCommonDialog(OverrateBackSpaceActivity.this);
			View view = getLayoutInflater().inflate(
					R.layout.dialog_distribution_layout, null);
			EditText InvoiceType = (EditText) view
					.findViewById(R.id.et_distribution_invoice_type),
					kindofIndustry = (EditText) view
					.findViewById(R.id.et_distribution_kindof_industry),/* 行业 */
					clerk = (EditText) view.findViewById(R.id.et_distribution_clerk);/* 开票员 */
			// The clerk field is hidden but is still passed to the submit listener.
			clerk.setVisibility(View.GONE);
			EditText money = (EditText) view.findViewById(R.id.et_distribution_money);
			money.setText(info.getRemark());
			try {
				/**
				 * 初始化 PopupWindow
				 */
				popupView = LayoutInflater.from(OverrateBackSpaceActivity.this)
						.inflate(R.layout.common_pop_window, null, true);
				// One popup is built per dialog, and both dropdown listeners use it.
				popupWindow = new PopupWindow(popupView,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.setFocusable(true);
				invoiceTypeView = (ListView) popupView
						.findViewById(R.id.lv_pop_window);/* 票种 */
				industryView = (ListView) popupView
						.findViewById(R.id.lv_pop_window);/* 行业 */
				/**
				 * 初始化listview填充集合
				 */
				invoiceTypeList = new ArrayList<Object>();
				datas1 = LoginReturnData.getUinfolist_pmxx();
				// Invoice types are deduplicated by map equality, keeping the order of first
				// appearance in pmxx.
				for (int i = 0; i < datas1.length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					String invoiceType = datas1[i].getTaxNo();
					map.put("InvoiceType", invoiceType);
					if (!invoiceTypeList.contains(map))
						invoiceTypeList.add(map);

				}
				webAdapter = new SimpleAdapter(OverrateBackSpaceActivity.this,
						invoiceTypeList, R.layout.list_item_only_text,
						new String[] { "InvoiceType" },new int[] { R.id.txtContent });
				/**
				 * 开票员加载行业信息
				 */
				fillIndustry(
						((Map<?, ?>) invoiceTypeList.get(0)).get("InvoiceType").toString(),
						kindofIndustry);
				/**
				 * 开票员 对应 票种 默认填充第一个。
				 */
				if (invoiceTypeList != null && invoiceTypeList.size() > 0) {
					InvoiceType.setText(((Map<?, ?>) invoiceTypeList.get(0)).get(
							"InvoiceType").toString());
				}
			} catch (Exception e1) {

			}
			/**
			 * 票种
			 */
			InvoiceType.setOnClickListener(new OverrateBackSpaceDropdownListener(
					OverrateBackSpaceActivity.this, InvoiceType,
					kindofIndustry));
			/**
			 * 行业
			 */
			kindofIndustry.setOnClickListener(new OverrateBackSpaceTypeDropdownListener(
					OverrateBackSpaceActivity.this, kindofIndustry));
			dialog.setContent(view);
			// OK passes the type, industry, clerk and money fields together with the record, so
			// their values are read at submit time.
			dialog.setCancelButton(OverrateBackSpaceActivity.this
					.getString(R.string.cancel));
			dialog.setOkButton(OverrateBackSpaceActivity.this
					.getString(R.string.sure),
					new OverrateBackSpaceSubmitListener(
							OverrateBackSpaceActivity.this, InvoiceType,
							kindofIndustry, clerk, money, info));
			dialog.getDialog().show();

		} catch (Exception e) {
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(
					OverrateBackSpaceActivity.this, "10028");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			loadOverrateData();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overratebackspace);
		response = new QueryResult();
		jstApi = new TaxInvoiceClient();
		((TextView) findViewById(R.id.tv_common_titlebar_title))
				.setText(getString(R.string.title_overrate_backspace));
		listView = (ListView) findViewById(R.id.lv_backspace);
		back = (Button) findViewById(R.id.btn_title_left);
		ibOption = (Button) findViewById(R.id.btn_title_right);

		back.setOnClickListener(this);
		ibOption.setOnClickListener(this);
		// The record list is loaded as soon as the screen is created; the title-bar right button
		// repeats this load.
		loadOverrateData();
		list = new ArrayList<Object>();
		adapter = new BackspaceAdapter(this, list);
		listView.setAdapter(adapter);
	}
}
