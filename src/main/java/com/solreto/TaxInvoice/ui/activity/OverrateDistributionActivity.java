/*
 * Shows the current user's overrate amounts on two swipeable pages, pending on page 0 and
 * distributed on page 1, and lets the user transfer an amount through a dialog. onCreate builds
 * both ListViews over pendingList and distributedList, then calls loadData, which posts message 0
 * and starts OverrateDistributionLoadThread. Static helpers take the activity as an argument.
 * loadAmounts refills the shared lists and posts message 1 on success or -1 with jstResult on
 * failure, and loadPersons fills persons. showDistributionDialog prefills its fields from persons
 * and the login data, and submitDistribution sends the transfer and calls loadData again when the
 * reply status is "ok".
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.DistributedAdapter;
import com.solreto.TaxInvoice.adapter.DistributionAdapter;
import com.solreto.TaxInvoice.adapter.ViewPagerAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.invoice.model.PartyInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverrateDistributionActivity extends BaseActivity {

	private Button titleLeftButton;
	private Button titleRightButton;
	private TextView titleText;

	/**
	 * Each invoice-type map holds "InvoiceType" as the shown name and "InvoiceTypeValue" as the
	 * code, and the code is what loadChildSubjects filters on.
	 */
	List<Map<String, Object>> invoiceTypes; // 发票种类
	List<Map<String, Object>> childSubjects; // 子科目
	/**
	 * Built by loadPersons with "personName" and "personCode" keys; it stays null until a query
	 * returns at least one operator, and a later empty reply leaves the previous list in place.
	 */
	List<Map<String, Object>> persons; // 操作员
	SimpleAdapter invoiceTypeAdapter; // 票种Adapter
	SimpleAdapter childSubjectAdapter; // 子科目Adapter
	SimpleAdapter personAdapter; // 操作员Adapter

	final String logTag = this.getClass().getSimpleName();

	Button moneyButton, distributedMoneyButton; // 未处理分配金额、已分配金额
	ViewPager viewPager; // 显示分配金额
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Page order matters: index 0 is pageListView (pending) and index 1 is secondPageListView
	 * (distributed), matching the indexes selectPage uses.
	 */
	private List pageViews; // 页面集合
	ImageView moneyIcon, distributedMoneyIcon; // 未处理分配金额标签、已分配金额标签图标
	private ListView pageListView, secondPageListView; // 未分配金额显示容器、已分配金额显示容器
	DistributionAdapter pendingAdapter; // 未分配金额显示适配器
	DistributedAdapter distributedAdapter; // 已分配金额显示适配器

	private TaxInvoiceClient jstService; // 接口调用
	/**
	 * Shared status holder passed into TaxInvoiceClient calls; loadPersons replaces it with a
	 * fresh object, while submitDistribution and loadAmounts reuse the current instance and hand
	 * it to the handler on failure.
	 */
	QueryResult jstResult; // 接口返回结果

	/**
	 * These are the same list objects the two adapters were built on, so loadAmounts clears and
	 * refills them in place; assigning new lists would leave the adapters on the old data.
	 */
	List pendingList, distributedList; // 未处理分配金额数据集、已分配金额数据集

	// 分配金额：分配种类、分配子科目、分配操作人、分配金额
	// 分配对话框
	CustomizeCommonDialog dialog;
	ProgressDialog progressDialog;

	Handler handler = new OverrateDistributionHandler(this);
	PopupWindow popupWindow; // 下拉列表显示容器
	private View popupView;

	/**
	 * All three popup lists are looked up by the same id in one inflated popup layout, so they
	 * refer to the same ListView.
	 */
	ListView popupTypeList; // 发票种类选择列表
	ListView popupPersonList; // 发票操作员选择列表
	private ClientInfo[] pmxxList;
	ListView popupChildList; // 发票子科目列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overratedistribution);

		titleLeftButton = (Button) findViewById(R.id.btn_title_left);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		titleText = (TextView) findViewById(R.id.tv_common_titlebar_title);

		titleText.setText(R.string.title_overrate_distribution);
		moneyIcon = (ImageView) findViewById(R.id.iv_distribution_money);
		distributedMoneyIcon = (ImageView) findViewById(R.id.iv_distributioned_money);
		moneyButton = (Button) findViewById(R.id.btn_distribution_money);
		distributedMoneyButton = (Button) findViewById(R.id.btn_distributioned_money);
		// Both pages are separate inflations of one layout with no parent, so each is an
		// independent ListView that appears only once it is handed to pagerAdapter.
		secondPageListView = (ListView) getLayoutInflater().inflate(
				R.layout.number_allocation_number_listview_layout, null);
		pageListView = (ListView) getLayoutInflater().inflate(
				R.layout.number_allocation_number_listview_layout, null);
		viewPager = (ViewPager) findViewById(R.id.viewpager_overrate);
		pageViews = new ArrayList();
		pageViews.add(pageListView);
		pageViews.add(secondPageListView);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);// 填充ViewPager

		viewPager
				.setOnPageChangeListener(new OverrateDistributionPageChangeListener(
						this));

		moneyButton.setOnClickListener(new PageSelectFirstListener(this));
		distributedMoneyButton.setOnClickListener(new PageSelectSecondListener(
				this));
		titleLeftButton.setOnClickListener(new OverrateDistributionCloseListener(
				this));
		titleRightButton.setOnClickListener(new OverrateDistributionActionListener(
				this));

		jstResult = new QueryResult();
		jstService = new TaxInvoiceClient();

		pendingList = new ArrayList();
		distributedList = new ArrayList();
		pendingAdapter = new DistributionAdapter(this, pendingList);
		pageListView.setAdapter(pendingAdapter);
		distributedAdapter = new DistributedAdapter(this, distributedList);
		secondPageListView.setAdapter(distributedAdapter);

		// Runs last, after the lists, adapters and handler exist, because loading writes into
		// pendingList and distributedList and reports through handler.
		loadData();
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Message 0 is queued before the thread starts, so the handler receives it ahead of any
		// result message the thread posts.
		sendHandlerMessage(handler, 0, 0, null);
		OverrateDistributionLoadThread t = new OverrateDistributionLoadThread(
				this);
		t.start(); // 调用线程加载数据
	}

	/**
	 * 切换标签页并高亮对应的按钮和图标
	 */
	static void selectPage(OverrateDistributionActivity activity, int index) {
		// Only index 0 highlights the pending tab; any other value highlights the distributed tab,
		// and the pager then scrolls to index with animation.
		if (index == 0) {
			activity.moneyButton.setTextColor(activity.getResources().getColor(R.color.sanguine));
			activity.distributedMoneyButton.setTextColor(activity.getResources().getColor(R.color.grey));
			activity.moneyIcon.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
			activity.distributedMoneyIcon.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
		} else {
			activity.moneyButton.setTextColor(activity.getResources().getColor(R.color.grey));
			activity.distributedMoneyButton.setTextColor(activity.getResources().getColor(R.color.sanguine));
			activity.moneyIcon.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
			activity.distributedMoneyIcon.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
		}
		activity.viewPager.setCurrentItem(index, true);
	}

	static void reloadChildSubjects(OverrateDistributionActivity activity,
			String invoiceTypeValue, EditText childText) {
		// Static entry point that lets helper classes refill the child subjects for a newly chosen
		// invoice type and update the given field.
		activity.loadChildSubjects(invoiceTypeValue, childText);
	}

	/**
	 * 提交分配，成功后重新加载数据
	 */
	static void submitDistribution(OverrateDistributionActivity activity,
			String invoiceType, String childCode, String personCode,
			String amount, String serialNo) {
		try {
			// Success needs both a non-null return and jstResult.status equal to "ok"; a non-null
			// reply with any other status still takes the -1 branch with jstResult attached.
			if (TaxInvoiceClient.queryTaxCodes(LoginReturnData.uinfo,
					activity.jstResult, LoginReturnData.uinfo.getAddress(),
					invoiceType, personCode, childCode, amount, serialNo) != null
					&& "ok".equals(activity.jstResult.status)) {
				// Message 1 is posted before loadData, which then posts message 0 and starts a
				// fresh load, so both pages are refetched after the transfer.
				activity.handler.sendEmptyMessage(1);
				activity.loadData();
			} else {
				sendHandlerMessage(activity.handler, -1, 0, activity.jstResult);
			}
		} catch (NumberFormatException e) {
			Log.e(activity.logTag, e.getMessage(), e);
			sendHandlerMessage(activity.handler, -1, 0, activity.jstResult);
		}
	}

	/**
	 * 加载子科目
	 * */
	private void loadChildSubjects(String invoiceTypeValue, EditText childText) {
		try {

			// A new list on each call replaces the previous one, so the adapter built below
			// matches the chosen invoice type.
			childSubjects = new ArrayList();
			ClientInfo pmxxs[] = LoginReturnData.getUinfolist_pmxx();
			BankInfo kpyqxs[] = LoginReturnData.getUinfolist_kpyqx();
			// Each ClientInfo whose tax number equals invoiceTypeValue is added once for every
			// BankInfo whose name equals its code, and the contains check drops repeats because
			// HashMap equality compares entries. For example, one entry with code C1 and two
			// BankInfo entries named C1 yield a single subject, and a ClientInfo with no matching
			// BankInfo is left out.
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

			// The first subject fills the field: its name as text and its code as tag. With no
			// match the field is emptied.
			if (childSubjects != null && childSubjects.size() > 0) {
				childText.setText(((Map) this.childSubjects.get(0)).get(
						"invoice_zm_mc").toString());
				childText.setTag(((Map) this.childSubjects.get(0)).get(
						"invoice_zm_bm").toString());

			} else {
				childText.setText("");
				childText.setTag("");
			}

		} catch (Exception e) {
			// Any exception is logged, and childText keeps its old text and tag if the failure
			// came before they were set.
			Log.e(logTag, String.valueOf(e.getMessage()), e);
		}
	}

	/**
	 * 加载未分配和已分配的金额记录
	 */
	static void loadAmounts(OverrateDistributionActivity activity) {
		try {
			PartyInfo[] records = TaxInvoiceClient.queryTaxCodesByTaxpayer(
					LoginReturnData.uinfo, activity.jstResult,
					LoginReturnData.uinfo.getAddress());
			// A null result keeps the old lists and reports an error instead of message 1.
			if (records != null) {
				// Both lists are cleared only after a non-null reply, so a failed query keeps the
				// previous rows.
				activity.pendingList.clear();
				activity.distributedList.clear();
				for (int i = 0; i < records.length; i++) {
					// A record whose bank equals the user's address is pending only while the user
					// is online, and a record with any other bank is distributed, so offline
					// matching records land in neither list. Both branches overwrite the record's
					// tax number with the type name looked up from its type code.
					if (LoginReturnData.uinfo.isOnline()
							&& records[i].getBank().equals(LoginReturnData.uinfo.getAddress())) {
						String typeName = TaxInvoiceUtil.getInvoiceTypeName(records[i].getTypeCode());
						records[i].setTaxNo(typeName);
						activity.pendingList.add(records[i]);
					}
					if (!records[i].getBank().equals(LoginReturnData.uinfo.getAddress())) {
						String typeName = TaxInvoiceUtil.getInvoiceTypeName(records[i].getTypeCode());
						records[i].setTaxNo(typeName);
						activity.distributedList.add(records[i]);
					}
				}
			} else {
				sendHandlerMessage(activity.handler, -1, 0, activity.jstResult);
				return;
			}
			// Message 1 is sent only after the loop completes; an exception midway sends -1, and
			// the lists keep whatever was added so far.
			sendHandlerMessage(activity.handler, 1, 0, null);
		} catch (Exception e) {
			Log.e(activity.logTag, String.valueOf(e.getMessage()), e);
			sendHandlerMessage(activity.handler, -1, 0, activity.jstResult);
		}
	}

	/**
	 * 加载操作员
	 */
	static void loadPersons(OverrateDistributionActivity activity) {
		try {
			// A fresh QueryResult per call keeps an earlier status from carrying over into this
			// reply.
			activity.jstResult = new QueryResult();
			TaxpayerInfo[] operators = TaxInvoiceClient.queryTaxCategories(
					LoginReturnData.uinfo, activity.jstResult,
					LoginReturnData.uinfo.getAddress());
			// On a null or empty reply persons keeps its previous value, null before the first
			// success, and no message is sent.
			if (operators != null && operators.length > 0) {
				activity.persons = new ArrayList();
				for (int i = 0; i < operators.length; i++) {
					Map map = new HashMap();
					map.put("personName", operators[i].getCompanyName());
					map.put("personCode", operators[i].getCode());
					activity.persons.add(map);
				}
			}
		} catch (Exception e) {
			Log.i(activity.logTag, e.getMessage(), e);
			sendHandlerMessage(activity.handler, -1, 0, activity.jstResult);
		}
	}

	/**
	 * 显示划转对话框
	 */
	public void showDistributionDialog(final PartyInfo data) {
		try {
			// The dialog, popup and adapters are rebuilt on each opening, replacing the fields
			// from the previous one.
			dialog = new CustomizeCommonDialog(this);

			View dialogView = getLayoutInflater().inflate(
					R.layout.dialog_distribution_layout, null);

			final EditText invoiceTypeText = (EditText) dialogView
					.findViewById(R.id.et_distribution_invoice_type);
			final EditText childSubjectsText = (EditText) dialogView
					.findViewById(R.id.et_distribution_kindof_industry);
			final EditText personText = (EditText) dialogView
					.findViewById(R.id.et_distribution_clerk);
			final EditText moneyText = (EditText) dialogView
					.findViewById(R.id.et_distribution_money);
			// The amount field starts with the record's remark value, which the user can edit
			// before confirming.
			moneyText.setText(data.getRemark());

			// 发票种类：列表显示
			try {
				popupView = LayoutInflater.from(this).inflate(
						R.layout.common_pop_window, null, true);

				popupWindow = new PopupWindow(popupView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x00));
				popupWindow.setFocusable(true);

				popupTypeList = (ListView) popupView
						.findViewById(R.id.lv_pop_window);
				popupPersonList = (ListView) popupView
						.findViewById(R.id.lv_pop_window);
				popupChildList = (ListView) popupView
						.findViewById(R.id.lv_pop_window);

				invoiceTypes = new ArrayList();

				// 获取所有票种
				List ivList = new ArrayList();
				pmxxList = LoginReturnData.getUinfolist_pmxx();
				// Each tax number is collected once, in first-seen order, before toInvoiceTypeList
				// turns the numbers into display maps.
				for (int i = 0; i < pmxxList.length; i++) {
					if (!ivList.contains(pmxxList[i].getTaxNo()))
						ivList.add(pmxxList[i].getTaxNo());
				}
				invoiceTypes = TaxInvoiceUtil.toInvoiceTypeList(ivList);

				// Get Persons
				personAdapter = new SimpleAdapter(this, persons,
						R.layout.list_item_only_text,
						new String[] { "personName" },
						new int[] { R.id.txtContent });

				// Get InvoiceTypes
				invoiceTypeAdapter = new SimpleAdapter(this, invoiceTypes,
						R.layout.list_item_only_text,
						new String[] { "InvoiceType" },
						new int[] { R.id.txtContent });

				// The first invoice type becomes the default: its name is shown, its code goes in
				// the tag, and its child subjects fill childSubjectsText; the first person is set
				// the same way below.
				if (invoiceTypes != null && invoiceTypes.size() > 0) {
					// Get ChildSubjects
					loadChildSubjects(((Map) invoiceTypes.get(0)).get("InvoiceTypeValue")
							.toString(), childSubjectsText);
					invoiceTypeText.setText(((Map) invoiceTypes.get(0))
							.get("InvoiceType").toString());
					invoiceTypeText.setTag(((Map) invoiceTypes.get(0))
							.get("InvoiceTypeValue").toString());
				}
				if (persons != null && persons.size() > 0) {
					personText.setText(((Map) persons.get(0)).get("personName")
							.toString());
					personText
							.setTag(((Map) persons.get(0)).get("personCode").toString());
				}

			} catch (Exception e) {
			}

			// Exceptions while building the popup data are swallowed above, so the dialog still
			// opens with whichever fields were already filled.
			invoiceTypeText
					.setOnClickListener(new InvoiceTypeDropdownListener(
							this, invoiceTypeText,
							childSubjectsText));

			childSubjectsText
					.setOnClickListener(new InvoiceTitleDropdownListener(this,
							childSubjectsText));

			personText.setOnClickListener(new PersonDropdownListener(this,
					personText));

			dialog.setContent(dialogView);
			dialog.setCancelButton(getString(R.string.cancel));
			// The OK listener receives all four fields and the record, so it reads the current
			// text and tags when the button is pressed.
			dialog.setOkButton(getString(R.string.sure),
					new SubmitValidateListener(this, invoiceTypeText,
							childSubjectsText, personText, moneyText, data));
			dialog.getDialog().show();

		} catch (Exception ex) {
			ex.getMessage();
			// Any other failure while building the dialog shows the timeout dialog with code
			// "10030" instead.
			TaxDialogUtil.showTimeoutDialog(this, "10030");
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the activity from the application's list before the framework teardown runs.
		getMyApplication().removeActivity(this);
		super.onDestroy();
	}
}
