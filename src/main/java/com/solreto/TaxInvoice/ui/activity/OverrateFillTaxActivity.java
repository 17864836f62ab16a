/*
 * Lets the user pick an invoice type and child subject, enter a full amount, and see the current
 * taxpayer's overrate records in a list. onCreate fills the invoice-type field from login data
 * through setupInvoiceTypes and attaches listeners. It then calls loadData, which shows a progress
 * dialog and starts OverrateFillTaxLoadThread. loadRecords rebuilds the shared records list and
 * posts message 4 when done or 3 on an exception. startAskForThread and startCalculateThread each
 * launch a new worker thread.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.LoginReturnData;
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

public class OverrateFillTaxActivity extends BaseActivity {

	final String logTag = this.getClass().getSimpleName();
	Handler handler = new OverrateFillTaxHandler(this);
	private Button leftButton, rightButton;
	PopupWindow popupWindow;
	private View popupView;
	ListView popupTypeList, popupChildList; // 发票种类选择列表、子科目选择列表
	private ClientInfo[] pmxxList;
	/**
	 * Each map pairs "InvoiceType", the display name, with "fpzldm", the tax number code.
	 */
	List<Map<String, Object>> invoiceTypes; // 发票种类
	List<Map<String, Object>> childSubjects; // 子科目
	SimpleAdapter invoiceTypeAdapter, childSubjectAdapter; // 发票种类、子科目适配器
	TaxInvoiceClient jstService; // 接口调用
	QueryResult jstResult; // 接口返回结果
	ProgressDialog progressDialog; // 查询加载数据等待对话框

	private Button askForButton, calculateButton; // 申请、计算
	private TextView titleText;
	private ListView listView; // 数据显示容器
	/**
	 * This is the same list object recordAdapter shows, so loadRecords clears and refills it
	 * instead of replacing it.
	 */
	ArrayList records; // 数据集
	SimpleAdapter recordAdapter; // 数据显示适配器
	CustomizeCommonDialog dialog; // 提示对话框
	/**
	 * invoiceTypeText and childText hold display names as text and the chosen codes in their tags.
	 */
	EditText invoiceTypeText, fullMoneyText, childText; // 发票种类、全额金额、子科目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The whole setup sits in one try, so a failure at any step skips the rest of onCreate,
		// including loadData, and only prints the stack trace.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_overratefilltax);

			invoiceTypeText = (EditText) findViewById(R.id.et_invoice_type);
			fullMoneyText = (EditText) findViewById(R.id.et_full_money);
			childText = (EditText) findViewById(R.id.et_invoice_child);
			askForButton = (Button) findViewById(R.id.btn_askfor);
			calculateButton = (Button) findViewById(R.id.btn_calculate);
			leftButton = (Button) findViewById(R.id.btn_title_left);
			rightButton = (Button) findViewById(R.id.btn_title_right);
			titleText = (TextView) findViewById(R.id.tv_common_titlebar_title);
			titleText.setText(getString(R.string.askfor_overrate));
			listView = (ListView) findViewById(R.id.listCDE);

			records = new ArrayList();
			recordAdapter = new SimpleAdapter(this, records,
					R.layout.list_item_cde, new String[] { "ID", "ZLBM", "RQ",
							"JE", "ZMDM", "YE" }, new int[] { R.id.txtID,
							R.id.txtZLBM, R.id.txtRQ, R.id.txtJE, R.id.txtZMDM,
							R.id.txtYE });

			listView.setAdapter(recordAdapter);

			// 发票种类依次显示
			this.setupInvoiceTypes();
			// Listeners are attached after setupInvoiceTypes has filled the fields and popup data
			// they use.
			invoiceTypeText.setOnClickListener(new InvoiceTypeDropdownClickListener(this));
			childText.setOnClickListener(new TitleDropdownClickListener(this));
			askForButton.setOnClickListener(new FillTaxSubmitListener(this));
			calculateButton.setOnClickListener(new FillTaxSaveListener(this));
			leftButton.setOnClickListener(new FillTaxCloseListener(this));
			rightButton.setOnClickListener(new FillTaxActionListener(this));
			loadData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		try {
			// The finally block makes the right button visible again as soon as the thread has
			// been started, or if starting it fails.
			rightButton.setVisibility(View.INVISIBLE);
			progressDialog = TaxInvoiceUtil.showProgressDialog(this, false,
					"正在加载数据中，请稍后..");
			progressDialog.show();
			OverrateFillTaxLoadThread t = new OverrateFillTaxLoadThread(this);
			t.start(); // 调用线程加载数据
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示提示信息对话框
	 */
	static void showMessageDialog(OverrateFillTaxActivity activity, String message) {
		// Each call builds a new dialog and stores it in the dialog field, replacing any earlier
		// one.
		activity.dialog = new CustomizeCommonDialog(activity);
		activity.dialog.setContentText(message);
		activity.dialog.setDefaultOkButton("确定");
		activity.dialog.show();
	}

	/**
	 * 加载子科目
	 * */
	private void loadChildSubjects(String invoiceTypeValue) {
		try {

			childSubjects = new ArrayList();
			ClientInfo pmxxs[] = LoginReturnData.getUinfolist_pmxx();
			BankInfo kpyqxs[] = LoginReturnData.getUinfolist_kpyqx();

			// A ClientInfo is kept when its tax number equals invoiceTypeValue and some BankInfo
			// name equals its code; map equality drops repeats, so two BankInfo entries named C1
			// still give one C1 subject.
			for (int i = 0; i < pmxxs.length; i++) {
				for (int j = 0; j < kpyqxs.length; j++) {
					if (pmxxs[i].getTaxNo().equals(invoiceTypeValue)
							&& kpyqxs[j].getName().equals(pmxxs[i].getCode())) {
						Map map = new HashMap();
						String child_mc_r = pmxxs[i].getAccount();
						String child_bm_r = pmxxs[i].getCode();
						map.put("invoice_zm_mc", child_mc_r);
						map.put("invoice_zm_bm", child_bm_r);

						if (!childSubjects.contains(map))
							childSubjects.add(map);
					}
				}
			}

			childSubjectAdapter = new SimpleAdapter(this, childSubjects,
					R.layout.list_item_only_text,
					new String[] { "invoice_zm_mc" },
					new int[] { R.id.txtContent });

			// Unlike the distribution screen, this version writes the default into the childText
			// field itself; with no match, the field and its tag are emptied.
			if (childSubjects != null && childSubjects.size() > 0) {
				childText
						.setText(((Map) this.childSubjects.get(0)).get(
								"invoice_zm_mc").toString());
				childText.setTag(((Map) this.childSubjects.get(0))
						.get("invoice_zm_bm").toString());
			} else {
				childText.setText("");
				childText.setTag("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发票种类依次显示，获取发票种类名称，发票种类编码
	 * */
	private void setupInvoiceTypes() {
		try {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.common_pop_window, null, true);

			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
			popupWindow.setFocusable(true);

			// Both lists are looked up by the same id in one popup layout, so they refer to the
			// same ListView.
			popupTypeList = (ListView) popupView
					.findViewById(R.id.lv_pop_window);
			popupChildList = (ListView) popupView
					.findViewById(R.id.lv_pop_window);

			invoiceTypes = new ArrayList();

			pmxxList = LoginReturnData.getUinfolist_pmxx();
			// A map is added only if no equal name-and-code pair is already present, so each tax
			// number appears once.
			for (int i = 0; i < pmxxList.length; i++) {
				Map map = new HashMap();
				map.put("InvoiceType",
						TaxInvoiceUtil.getInvoiceTypeName(pmxxList[i]
								.getTaxNo()));
				map.put("fpzldm", pmxxList[i].getTaxNo());
				if (!invoiceTypes.contains(map))
					invoiceTypes.add(map);
			}

			invoiceTypeAdapter = new SimpleAdapter(this, invoiceTypes,
					R.layout.list_item_only_text,
					new String[] { "InvoiceType" },
					new int[] { R.id.txtContent });

			// Get ChildSubjects
			this.loadChildSubjects(((Map) invoiceTypes.get(0))
					.get("InvoiceType").toString());

			// The first type becomes the default selection, with its name as text, its code as
			// tag, and its child subjects loaded by that code.
			if (invoiceTypes != null && invoiceTypes.size() > 0) {
				invoiceTypeText.setText(((Map) invoiceTypes.get(0))
						.get("InvoiceType").toString());
				invoiceTypeText.setTag(((Map) invoiceTypes.get(0))
						.get("fpzldm").toString());

				// Get ChildSubjects
				loadChildSubjects(((Map) invoiceTypes.get(0))
						.get("fpzldm").toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void reloadChildSubjects(OverrateFillTaxActivity activity, String invoiceTypeValue) {
		activity.loadChildSubjects(invoiceTypeValue);
	}

	/**
	 * 加载超额记录
	 */
	static void loadRecords(OverrateFillTaxActivity activity) {
		try {
			// Records are cleared before the query, so a failed query leaves the list empty.
			activity.records.clear();
			activity.jstResult = new QueryResult();
			activity.jstService = new TaxInvoiceClient();
			PartyInfo[] items = TaxInvoiceClient.queryTaxCodesByTaxpayer(
					LoginReturnData.uinfo, activity.jstResult,
					LoginReturnData.uinfo.getAddress());
			// Each record becomes one map whose keys match the adapter's from-array; every value
			// except the date field "RQ" gets a label prefix.
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					Map map = new HashMap();
					map.put("ID", "流水号：" + items[i].getLineNo());
					map.put("ZLBM", "种类：" + items[i].getTypeCode());
					map.put("RQ", items[i].getAccount());
					map.put("JE", "金额：" + items[i].getEmail());
					map.put("ZMDM", "子目代码：" + items[i].getCategoryName());
					map.put("YE", "余额：" + items[i].getRemark());
					activity.records.add(map);
				}
			}
			// Message 4 goes out even when the reply is null or empty, so the handler learns
			// loading finished; within this method, only an exception sends 3.
			activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Each call starts a new thread.
	 */
	static void startAskForThread(OverrateFillTaxActivity activity) {
		new FillTaxSubmitThread(activity).start();
	}

	static void startCalculateThread(OverrateFillTaxActivity activity) {
		new QueryInvoiceThread(activity).start();
	}
}
