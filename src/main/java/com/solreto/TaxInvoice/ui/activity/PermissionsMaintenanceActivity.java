/*
 * Maintains permission allocation in two swipeable tabs: the first lists records whose name equals
 * the user's address, and the second lists all other records. onCreate builds both list views,
 * places them in a ViewPager in a fixed order and starts a MaintenanceLoadThread through loadData.
 * The static helpers loadMembers, loadSellers and allocatePermission each replace session with a
 * new QueryResult, then fill the shared lists or submit an allocation. They report to handler with
 * empty messages: 2 after loading sellers, 4 after an allocation, 3 on error. Tab buttons and page
 * swipes both go through selectNumberTab or selectStoreTab, which keeps the tab styling in step
 * with the visible page.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.SimpleTextAdapter;
import com.solreto.TaxInvoice.adapter.PermissionAllocatedAdapter;
import com.solreto.TaxInvoice.adapter.PermissionAllocationAdapter;
import com.solreto.TaxInvoice.adapter.ViewPagerAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class PermissionsMaintenanceActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener {
	

	private TextView titleView;
	private Button backButton;
	private Button numberTabButton;
	private Button storeTabButton;
	private ImageView numberTabIcon;
	private ImageView storeTabIcon;
	private ListView numberListView;
	private ListView storeListView;
	private ViewPager viewPager;

	private ViewPagerAdapter pagerAdapter;
	/**
	 * The position in this list is the page index: 0 is numberListView and 1 is storeListView.
	 * onPageSelected and onClick both depend on this order.
	 */
	private List pages;

	PermissionAllocatedAdapter unallocatedAdapter;
	PermissionAllocationAdapter allocatedAdapter;
	/**
	 * Filled by loadSellers with records whose name differs from the user's address, and shown on
	 * the second page.
	 */
	List unallocatedList;
	/**
	 * Filled by loadSellers with records whose name equals the user's address, and shown on the
	 * first page.
	 */
	List allocatedList;
	/**
	 * Filled by loadMembers and shown in the member popup.
	 */
	List memberList;
	/**
	 * Read by allocatePermission for the target code, so it must be non-null by the time that
	 * method runs.
	 */
	TaxpayerInfo member;
	CustomizeCommonDialog dialog;
	ProgressDialog progressDialog;
	QueryResult session;
	private TaxInvoiceClient jstService;

	final String tag = getClass().getSimpleName();
	/**
	 * Only ever set, to true, by markLoaded.
	 */
	boolean loaded = false;
	
	Handler handler = new MaintenanceHandler(PermissionsMaintenanceActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.permissions_allocation_layout);
			getMyApplication().addActivity(this);
			
			jstService = new TaxInvoiceClient();

			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText(R.string.permission_allocation_title);

			backButton = (Button) findViewById(R.id.btn_back);

			numberTabButton = (Button) findViewById(R.id.btn_number_allocation_number);
			storeTabButton = (Button) findViewById(R.id.btn_number_allocation_store);

			numberTabIcon = (ImageView) findViewById(R.id.iv_number_allocation_number);
			storeTabIcon = (ImageView) findViewById(R.id.iv_number_allocation_store);

			// Both pages are inflated from the same layout with no parent, which gives two
			// separate list views for the pager to hold.
			numberListView = (ListView) getLayoutInflater().inflate(
					R.layout.number_allocation_number_listview_layout, null);
			storeListView = (ListView) getLayoutInflater().inflate(
					R.layout.number_allocation_number_listview_layout, null);

			viewPager = (ViewPager) findViewById(R.id.viewpager);

			backButton.setOnClickListener(this);
			numberTabButton.setOnClickListener(this);
			storeTabButton.setOnClickListener(this);

			pages = new ArrayList();
			pages.add(numberListView);
			pages.add(storeListView);
			pagerAdapter = new ViewPagerAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			
			// All three lists exist before their adapters are built and before loadData starts
			// filling them.
			memberList = new ArrayList();
			allocatedList = new ArrayList();
			unallocatedList = new ArrayList();
			allocatedAdapter = new PermissionAllocationAdapter(PermissionsMaintenanceActivity.this, allocatedList);
			unallocatedAdapter = new PermissionAllocatedAdapter(PermissionsMaintenanceActivity.this, unallocatedList);
			
			// The first page gets the allocated list and the second page the unallocated list,
			// matching the order in pages.
			numberListView.setAdapter(allocatedAdapter);
			storeListView.setAdapter(unallocatedAdapter);
			
			loadData();

		} 
		catch (Exception ex) {
			Log.e(tag, ex.getMessage(), ex);
			TaxDialogUtil.showExceptionDialog(PermissionsMaintenanceActivity.this, "权限页面初始化出错");
		}

	}

	/**
	 * Changes only the tab styling; callers move the pager themselves when needed.
	 */
	private void selectNumberTab() {
		numberTabButton
				.setTextColor(getResources().getColor(R.color.sanguine));
		storeTabButton.setTextColor(getResources().getColor(R.color.grey));
		numberTabIcon
				.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
		storeTabIcon
				.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
	}

	// Shows the member list as a drop-down below the given field
	static void showMemberPopup(PermissionsMaintenanceActivity activity, TextView anchor) {
		// The popup takes the field's measured width so that it lines up under the field; before
		// the first layout pass this width is 0.
		int width = anchor.getMeasuredWidth();
		View popupView = activity.getLayoutInflater().inflate(R.layout.query_popwind, null);
		// The last argument makes the popup focusable, so it takes key and touch input while it is
		// open.
		PopupWindow window = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ListView listView = (ListView) popupView.findViewById(R.id.lv_pop_window);
		// Shows memberList as it is at this moment; if loadMembers has not filled it yet, the
		// popup is empty.
		listView.setAdapter(new SimpleTextAdapter(activity, activity.memberList));
		listView.setOnItemClickListener(new MaintenanceItemClickListener(activity, anchor, window));
		// On older Android versions a PopupWindow needs a background drawable before touches
		// outside it dismiss it.
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.update();
		window.setTouchable(true);
		window.showAsDropDown(anchor);
	}

	// Submits the allocation of the given permission record to the selected member; reports the outcome to the handler (4 = done, 3 = error)
	static void allocatePermission(PermissionsMaintenanceActivity activity, String monthMoney, String cacheMoney,
			SellerInfo info) {
		// Only NumberFormatException is mapped to message 3; a null member or any other failure is
		// not caught here.
		try {
			activity.session = new QueryResult();
			// The fifth argument is the chosen member's code; rollbackPermission passes the user's
			// address in this position instead.
			TaxInvoiceClient.queryTaxSummary(LoginReturnData.uinfo, activity.session,
					LoginReturnData.uinfo.getAddress(), LoginReturnData.uinfo.getAccount(),
					activity.member.getCode(), info.getTaxNo(), info.getCategoryName(),
					monthMoney, cacheMoney);
			activity.handler.sendEmptyMessage(4);
		} catch (NumberFormatException ex) {
			Log.e(activity.tag, ex.getMessage(), ex);
			activity.handler.sendEmptyMessage(3);
		}
	}

	private void selectStoreTab() {
		numberTabButton.setTextColor(getResources().getColor(R.color.grey));
		storeTabButton.setTextColor(getResources().getColor(R.color.sanguine));
		numberTabIcon
				.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
		storeTabIcon
				.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
	}

	/**
	 * Sets the flag and always returns true.
	 */
	static boolean markLoaded(PermissionsMaintenanceActivity activity) {
		activity.loaded = true;
		return true;
	}
	
	/**
	 * Each call starts a new MaintenanceLoadThread.
	 */
	void loadData(){
		MaintenanceLoadThread loadThread = new MaintenanceLoadThread(PermissionsMaintenanceActivity.this);
		loadThread.start();
	}

	// Loads the members permissions can be allocated to; only errors are reported to the handler
	static void loadMembers(PermissionsMaintenanceActivity activity) {
		try {
			activity.session = new QueryResult();
			TaxpayerInfo[] members = TaxInvoiceClient.queryTaxCategories(LoginReturnData.uinfo, activity.session,
					LoginReturnData.uinfo.getAddress());
			// A null or empty result leaves the previous members in place.
			if (members != null && members.length > 0) {
				activity.memberList.clear();
				// Members are collected into a temporary list and then added in a single addAll
				// call after the clear.
				List list = new ArrayList();
				for (TaxpayerInfo info : members) {
					list.add(info);
				}
				activity.memberList.addAll(list);
			}
		} catch (Exception ex) {
			// Errors are logged at info level and reported as 3; success sends no message, unlike
			// loadSellers.
			Log.i(activity.tag, ex.getMessage(), ex);
			activity.handler.sendEmptyMessage(3);
		}
	}

	// Splits the records into those of the current taxpayer and all others; reports the outcome to the handler (2 = loaded, 3 = error)
	static void loadSellers(PermissionsMaintenanceActivity activity) {
		try {
			activity.session = new QueryResult();
			SellerInfo[] sellers = TaxInvoiceClient.queryTaxItems(LoginReturnData.uinfo, activity.session,
					LoginReturnData.uinfo.getAddress());
			// With a null or empty result both lists keep their old contents, yet message 2 is
			// still sent.
			if (sellers != null && sellers.length > 0) {
				activity.allocatedList.clear();
				activity.unallocatedList.clear();
				for (SellerInfo seller : sellers) {
					// A record named "A01" when the user's address is "A01" goes to allocatedList;
					// a record with any other name goes to unallocatedList.
					if (seller.getName().equals(LoginReturnData.uinfo.getAddress())) {
						activity.allocatedList.add(seller);
					} else {
						activity.unallocatedList.add(seller);
					}
				}
			}
			activity.handler.sendEmptyMessage(2);
		} catch (Exception ex) {
			Log.e(activity.tag, ex.getMessage(), ex);
			activity.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Required by OnPageChangeListener; scroll progress needs no handling here.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 styles the first tab and every other index styles the second, which covers both
		// cases because pages holds exactly two views.
		if (arg0 == 0) {
			selectNumberTab();
		} else {
			selectStoreTab();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_number_allocation_number:
			selectNumberTab();
			// The styling is applied first and then the pager scrolls smoothly; the resulting
			// onPageSelected applies the same styling again.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.btn_number_allocation_store:
			selectStoreTab();
			viewPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Clicking the member field opens the popup. The OK listener receives the money and member
	 * views plus the record, so it reads their values when pressed.
	 */
	public void showAllocationDialog(final SellerInfo info) {
		try {
			dialog = new CustomizeCommonDialog(PermissionsMaintenanceActivity.this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.permissions_allocation_dialog_layout, null);
			final TextView sellerView = (TextView) layout.findViewById(R.id.et_permission_allocation_dialog_member);
			final TextView money = (TextView) layout.findViewById(R.id.et_permission_allocation_month_money);
			
			sellerView.setOnClickListener(new MaintenanceFieldClickListener(
					PermissionsMaintenanceActivity.this, sellerView));
			
			dialog.setContent(layout);
			dialog.setCancelButton(getString(R.string.cancel));
			dialog.setOkButton(getString(R.string.sure), new MaintenanceSubmitListener(
					PermissionsMaintenanceActivity.this, money, sellerView, 
					info));
			dialog.getDialog().show();
		} catch (Exception ex) {
			Log.e(tag, ex.getMessage(), ex);
			// Any failure while building the dialog is logged and shown in an error dialog, so the
			// screen stays open.
			TaxDialogUtil.showExceptionDialog(PermissionsMaintenanceActivity.this, "权限分配功能出错");
		}
	}
	

	@Override
	protected void onDestroy() {
		// Unregisters from the application's activity list before the platform teardown.
		getMyApplication().removeActivity(this);
		super.onDestroy();
	}

}
