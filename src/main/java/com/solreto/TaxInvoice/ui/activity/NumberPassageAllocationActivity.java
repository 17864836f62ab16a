/*
 * Shows number segments on two ViewPager pages and lets the user allocate one of them through a
 * dialog. The first page lists segments whose start-number field equals the logged-in user's
 * address, and the second page lists all other segments. onCreate builds both list views and their
 * adapters over shared lists, then starts a load thread. The static helpers fill those lists or
 * call TaxInvoiceClient, then report back by sending numbered empty messages to a handler built
 * around this activity. Tab clicks and page swipes both go through selectNumber or selectStore, so
 * the highlighted tab follows the visible page.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.SimpleTextAdapter;
import com.solreto.TaxInvoice.adapter.NumberPassageAllocationAdapter;
import com.solreto.TaxInvoice.adapter.StoreListAdapter;
import com.solreto.TaxInvoice.adapter.ViewPagerAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class NumberPassageAllocationActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private TextView title;
	private Button ibBack, number, store;
	private ImageView number_im, store_im;
	private ListView number_listview, store_listview;
	/**
	 * These lists are created once in onCreate and the adapters keep those same instances. The
	 * static helpers therefore clear and refill them in place rather than replacing them.
	 */
	List number_list, store_list, popupWindow_list;
	NumberPassageAllocationAdapter number_adapter;
	StoreListAdapter store_adapter;
	CustomizeCommonDialog dialog;
	ProgressDialog Dialog;
	/**
	 * Each helper replaces this with a fresh QueryResult before calling the client, which fills it
	 * in. allocateNumberPassage then reads its status.
	 */
	QueryResult response;
	final String TAG = getClass().getSimpleName();
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	/**
	 * Its getCode() value is passed to queryNumberSegmentDetails when a segment is submitted.
	 */
	TaxpayerInfo Info;
	private TaxInvoiceClient jstApi;
	/**
	 * Set to true only through markLoaded.
	 */
	boolean load = false;
	Handler handler = new NumberPassageAllocationHandler(this);

	/**
	 * selectNumber and selectStore each set both buttons and both indicator images, so exactly one
	 * tab looks active whatever the previous state was.
	 */
	private void selectNumber() {
		/**
		 * 切换tab页
		 */
		this.number.setTextColor(this.getResources().getColor(R.color.sanguine));
		this.store.setTextColor(this.getResources().getColor(R.color.grey));
		number_im
				.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
		store_im.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
	}

	/**
	 * 显示分配人员下拉列表
	 */
	static void showMemberPopup(NumberPassageAllocationActivity activity, TextView view) {
		// The popup takes the anchor's measured width, so the anchor must already be laid out. Any
		// exception is swallowed, and then no popup appears.
		try {
			int width = view.getMeasuredWidth();
			View popupView = activity.getLayoutInflater().inflate(
					R.layout.query_popwind, null);
			PopupWindow window = new PopupWindow(popupView, width,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			ListView memberListView = (ListView) popupView
					.findViewById(R.id.lv_pop_window);
			memberListView.setAdapter(new SimpleTextAdapter(activity,
					activity.popupWindow_list));
			// The listener gets the anchor view and the window, so the chosen item can be written
			// back into the field and the popup closed.
			memberListView.setOnItemClickListener(new NumberPassageItemClickListener(
					activity, view, window));
			// A background drawable is set on the focusable popup so that touches outside it can
			// dismiss it.
			window.setBackgroundDrawable(new ColorDrawable());
			window.setAnimationStyle(android.R.style.Animation_Dialog);
			window.update();
			window.setTouchable(true);
			window.showAsDropDown(view);
		} catch (Exception e) {
		}
	}

	/**
	 * 提交号段分配
	 */
	static void allocateNumberPassage(NumberPassageAllocationActivity activity,
			String start, String end, ProductInfo info) {
		// Only NumberFormatException is caught here; any other exception from the client reaches
		// the caller.
		try {
			// 该票种的号段数量须为100的整数倍
			if (info.getUnit().equals(LoginReturnData.fpzl_bm)) {
				// Both bounds are trimmed and parsed as longs. Non-numeric text throws, which ends
				// in message 3 below.
				long startNumber = Long.parseLong(start.trim());
				if ((Long.parseLong(end.trim()) - startNumber + 1L) % 100L != 0L) {
					activity.handler.sendEmptyMessage(6);
					return;
				}
			}
			activity.response = new QueryResult();
			TaxInvoiceClient.queryNumberSegmentDetails(LoginReturnData.uinfo,
					activity.response, LoginReturnData.uinfo.getAddress(),
					info.getId(), info.getUnit(), info.getSpec(),
					activity.Info.getCode(), start, end);
			// Only when the status equals "ok" is the shared segment list in LoginReturnData
			// refreshed, using a throwaway QueryResult.
			if (activity.response.status == "ok") {
				LoginReturnData.uinfolist_kpyhd = TaxInvoiceClient.queryNumberSegments(
						LoginReturnData.uinfo, new QueryResult());
			}
			// Message 4 is sent whether or not the status check above passed.
			activity.handler.sendEmptyMessage(4);
		} catch (NumberFormatException e) {
			Log.e(activity.TAG, e.getMessage(), e);
			activity.handler.sendEmptyMessage(3);
		}
	}

	private void selectStore() {
		this.number.setTextColor(this.getResources().getColor(R.color.grey));
		this.store.setTextColor(this.getResources().getColor(R.color.sanguine));
		number_im
				.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
		store_im.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean markLoaded(NumberPassageAllocationActivity activity) {
		activity.load = true;
		return true;
	}

	/**
	 * 加载可分配人员
	 */
	static void loadMembers(NumberPassageAllocationActivity activity) {
		// The member list is replaced only when the query returns at least one entry. A null or
		// empty result keeps the previous entries, and no message is sent on success.
		try {
			activity.response = new QueryResult();
			TaxpayerInfo[] members = TaxInvoiceClient.queryTaxCategories(
					LoginReturnData.uinfo, activity.response,
					LoginReturnData.uinfo.getAddress());
			if (members != null && members.length > 0) {
				activity.popupWindow_list.clear();
				List<Object> list = new ArrayList<Object>();
				for (TaxpayerInfo member : members) {
					list.add(member);
				}
				activity.popupWindow_list.addAll(list);
			}
		} catch (Exception e) {
			Log.i(activity.TAG, e.getMessage(), e);
			activity.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 加载号段，本户的归入号段页，其余归入门店页
	 */
	static void loadAllocations(NumberPassageAllocationActivity activity) {
		// On a non-empty result, each segment goes to number_list when its start-number field
		// equals the user's address and to store_list otherwise. A null or empty result leaves
		// both lists as they were, but message 2 is still sent.
		try {
			activity.response = new QueryResult();
			ProductInfo[] segments = TaxInvoiceClient.queryNumberSegmentsByTaxpayer(
					LoginReturnData.uinfo, activity.response,
					LoginReturnData.uinfo.getAddress());
			if (segments != null && segments.length > 0) {
				activity.number_list.clear();
				activity.store_list.clear();
				for (ProductInfo segment : segments) {
					if (segment.getStartNumber().equals(LoginReturnData.uinfo.getAddress())) {
						activity.number_list.add(segment);
					} else {
						activity.store_list.add(segment);
					}
				}
			}
			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			Log.e(activity.TAG, e.getMessage(), e);
			activity.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Tab clicks update the highlight and also move the pager. The resulting onPageSelected call
	 * applies the same highlight again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_number_allocation_number:
			selectNumber();
			viewPager.setCurrentItem(0, true);
			break;

		case R.id.btn_number_allocation_store:
			selectStore();
			viewPager.setCurrentItem(1, true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.number_allocation_layout);
			// Registers this activity with the application, and onDestroy removes it again.
			getMyApplication().addActivity(NumberPassageAllocationActivity.this);
			jstApi = new TaxInvoiceClient();
			/***
			 * 获取控件
			 */
			title = (TextView) findViewById(R.id.tv_title);
			title.setText(R.string.number_allocation_title);
			ibBack = (Button) findViewById(R.id.btn_back);
			number = (Button) findViewById(R.id.btn_number_allocation_number);
			store = (Button) findViewById(R.id.btn_number_allocation_store);
			number_im = (ImageView) findViewById(R.id.iv_number_allocation_number);
			store_im = (ImageView) findViewById(R.id.iv_number_allocation_store);

			// Both pages inflate the same layout, but each call produces a separate ListView
			// instance.
			number_listview = (ListView) getLayoutInflater().inflate(
					R.layout.number_allocation_number_listview_layout, null);
			store_listview = (ListView) getLayoutInflater().inflate(
					R.layout.number_allocation_number_listview_layout, null);

			viewPager = (ViewPager) findViewById(R.id.viewpager);
			/***
			 * 添加监听
			 */
			ibBack.setOnClickListener(this);
			number.setOnClickListener(this);
			store.setOnClickListener(this);
			/**
			 * 初始化页卡
			 */
			views = new ArrayList<View>();
			// The order added here fixes the page indices: 0 is the number page and 1 is the store
			// page. onClick and onPageSelected both rely on this order.
			views.add(number_listview);
			views.add(store_listview);
			vpAdapter = new ViewPagerAdapter(views);
			viewPager.setAdapter(vpAdapter);
			viewPager.setOnPageChangeListener(this);

			/**
			 * 初始化POP菜单内容填充集合。
			 */
			popupWindow_list = new ArrayList<Object>();
			// The lists and adapters must exist before loadAllocationData starts the thread that
			// fills them.
			number_list = new ArrayList<Object>();
			store_list = new ArrayList<Object>();
			number_adapter = new NumberPassageAllocationAdapter(this, number_list);
			store_adapter = new StoreListAdapter(this, store_list);
			number_listview.setAdapter(number_adapter);
			store_listview.setAdapter(store_adapter);
			/**
			 * 初始化数据
			 */
			loadAllocationData();

		} catch (Exception e) {
			// Any failure during setup is logged and shown in an exception dialog, and the
			// activity stays open.
			Log.e(TAG, e.getMessage(), e);
			TaxDialogUtil
					.showExceptionDialog(NumberPassageAllocationActivity.this,
							"号段分配界面初始化出错");
		}

	}

	@Override
	protected void onDestroy() {
		getMyApplication().removeActivity(NumberPassageAllocationActivity.this);
		super.onDestroy();
	}

	// OnPageChangeListener
	// 页卡切换监听
	@Override
	public void onPageSelected(int arg0) {
		// Page 0 selects the number tab, and any other index selects the store tab.
		if (arg0 == 0) {
			selectNumber();
		} else {
			selectStore();
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Every call starts a new thread, and nothing here stops two loads from running at once.
	 */
	final void loadAllocationData() {
		NumberPassageLoadThread load = new NumberPassageLoadThread(
				NumberPassageAllocationActivity.this);
		load.start();
	}

	/**
	 * The start number comes from getTaxRate() when the remark is empty; otherwise it is the
	 * remark plus one, passed through padWithZeros. For example, remark "99" yields
	 * padWithZeros(100). A non-numeric remark falls into the catch block and shows the error
	 * dialog.
	 */
	public final void showAllocationDialog(ProductInfo info) {

		try {
			dialog = new CustomizeCommonDialog(NumberPassageAllocationActivity.this);
			View view = getLayoutInflater().inflate(
					R.layout.number_allocation_dialog_layout, null);
			TextView member = (TextView) view
					.findViewById(R.id.et_store_allocation_dialog_member); 
			TextView start = (TextView) view
					.findViewById(R.id.et_store_allocation_dialog_start_number);  
			TextView end = (TextView) view
					.findViewById(R.id.store_allocation_dialog_end_number);

			if (TextUtils.isEmpty(info.getRemark())) {
				start.setText(info.getTaxRate());
			} else {
				start.setText(TaxInvoiceUtil.padWithZeros(Long.parseLong(info.getRemark()) + 1));
			}
			end.setText(info.getTax());
			member.setOnClickListener(new NumberPassageDropdownListener(
					NumberPassageAllocationActivity.this, member));
			dialog.setContent(view);
			dialog.setCancelButton(NumberPassageAllocationActivity.this
					.getString(R.string.cancel));
			dialog.setOkButton(NumberPassageAllocationActivity.this
					.getString(R.string.sure), new NumberPassageSubmitListener(
					NumberPassageAllocationActivity.this, start, end, member, info));
			dialog.getDialog().show();

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(NumberPassageAllocationActivity.this,
					"号段分配功能出错");
		}

	}
}
