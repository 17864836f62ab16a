/*
 * Keeps a list of common goods in step with the server and lets the user add or edit items.
 * Loading shows a progress dialog and starts an InventoryRefreshThread. syncGoodsPage, reached
 * through requestGoodsPage, appends each fetched page to goodsList, rewrites the local goods table
 * from it and reports through handler. The shared response field carries the status and message of
 * the latest query. Adding or editing uses an input-filtered dialog, and saveGoods shows progress
 * and starts an InventoryQueryThread with the item and business type.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.adapter.InventoryAdapter2;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.CustomListView;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceLine;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: InventoryActivity
 * @Description: 常用商品清单
 * 
 */
public class InventoryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OnInputFilterCallBack{

	private TextView titleView;
	private TextView enableCountView;
	private TextView disableCountView;
	private Button addButton;
	private Button backButton;
	private CustomListView listView;
	private TaxInvoiceClient goodsApi;
	QueryResult response;
	/**
	 * Accumulates rows across pages; the table write casts every entry, so it must hold only
	 * InvoiceLine objects.
	 */
	List goodsList;
	/** The rows the list shows: the threads fill goodsList, message 1 copies it here on the UI thread. */
	List shownGoods;
	InventoryAdapter2 goodsAdapter;
	ProgressDialog loadingDialog;
	AlertDialog editDialog;
	/**
	 * Background threads report here: message 1 means the sync finished, message 2 means it
	 * failed, with the text in response.message.
	 */
	Handler handler = new InventoryHandler(this);
	/**
	 * Set true by saveGoods, even when there is no network, and false in onCreate.
	 */
	boolean editing = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			showGoodsDialog(null, "1");
			break;
		case R.id.btn_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces response on every call. Callers must read response.status and response.message before
	 * the next query.
	 */
	final List queryGoods(String to, String page, InvoiceLine goods) {
		response = new QueryResult();
		// Uses the static LoginReturnData.uinfo for the user and its address, so it must already
		// be filled; the call fills the fresh response.
		return TaxInvoiceClient.queryGoodsItems(
				LoginReturnData.uinfo, response, LoginReturnData.uinfo.getAddress(), goods, to, page);
	}

	final void loadGoods() {
		// Without network only a toast is shown; no thread starts and the list is left as it was.
		if (isNetworkAvailable(this)) {
			loadingDialog = TaxInvoiceUtil.showProgressDialog(this, false,
					"正在加载数据中，请稍后..");
			loadingDialog.show();
			InventoryRefreshThread thread = new InventoryRefreshThread(this);
			thread.start();
		} else {
			showToast("网络连接失败！", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 供线程类调用同步商品信息
	 */
	static void requestGoodsPage(InventoryActivity activity, String page) {
		// Runs the whole sync, network call and table write included, on the caller's thread.
		activity.syncGoodsPage(page);
	}

	/**
	 * @Title: syncGoodsPage
	 * @Description:同步商品信息
	 * 
	 * @param page
	 * @return void
	 * 
	 */
	private void syncGoodsPage(String page) {
		try {
			// Business type "4" with an empty InvoiceLine as the filter; the page argument is
			// passed through unchanged.
			List goods = queryGoods("4", page, new InvoiceLine());
			if (TextUtils.equals(response.status, "ok")) {
				// Appended before the page-count check, so every ok page, including the last one,
				// lands in goodsList.
				goodsList.addAll(goods);
				// A non-numeric message makes parseLong throw, which is reported as failure 2. While
				// message is above 10, another call for page "1" appends to goodsList; only a value
				// of 10 or less leads to the table write.
				if (Long.parseLong(response.message) > 10) {
					syncGoodsPage("1");
				} else {
					// The table is cleared and then refilled from the whole accumulated goodsList,
					// so it mirrors that list instead of adding to old rows.
					dbHandler.clearTable(DbConstants.goodsListTable);
					for (int i = 0; i < goodsList.size(); i++) {
						ContentValues cv = new ContentValues();
						// The column pairing is fixed: spmc takes getInvoiceCode, ggxh
						// getInvoiceNumber, dw getSequenceNo, dj getAmount, zk getQuantity, yxbz
						// getUnit, pyzj getPrice and djxh getRemark. showGoodsDialog reads fields
						// back in the same pairing, and updateCounts treats getUnit as the enabled
						// flag.
						cv.put("id", ((InvoiceLine) goodsList.get(i)).getId());
						cv.put("spmc", ((InvoiceLine) goodsList.get(i))
								.getInvoiceCode());
						cv.put("ggxh", ((InvoiceLine) goodsList.get(i))
								.getInvoiceNumber());
						cv.put("dw", ((InvoiceLine) goodsList.get(i))
								.getSequenceNo());
						cv.put("dj", ((InvoiceLine) goodsList.get(i))
								.getAmount());
						cv.put("zk", ((InvoiceLine) goodsList.get(i))
								.getQuantity());
						cv.put("yxbz", ((InvoiceLine) goodsList.get(i)).getUnit());
						cv.put("pyzj", ((InvoiceLine) goodsList.get(i)).getPrice());
						cv.put("djxh", ((InvoiceLine) goodsList.get(i))
								.getRemark());
						dbHandler.insertRow(cv, DbConstants.goodsListTable);
					}
					// Sent only after the loop, so message 1 always follows a complete table
					// write.
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// response.message is reused to carry the exception text for the failure message.
			response.message = e.getMessage();
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * @Title: saveGoods
	 * @Description: 保存商品
	 * 
	 * @param goods 商品信息实体
	 * @param to 业务类型
	 */
	public final void saveGoods(final InvoiceLine goods, final String to) {
		// editing is raised before the network check, so it stays true even when only the toast is
		// shown.
		editing = true;
		if (isNetworkAvailable(this)) {
			loadingDialog = TaxInvoiceUtil.showProgressDialog(this, false,
					"正在加载数据中，请稍后..");
			loadingDialog.show();
			// The thread gets the item and the business type; the add button passes "1" with a
			// null item.
			new InventoryQueryThread(this, to, goods)
					.start();
		} else {
			showToast("网络连接失败！", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 统计已启用和已停用商品数量
	 */
	protected final void updateCounts(List goods) {
		int enableCount = 0;
		int disableCount = 0;
		try {
			// A null or empty list skips counting and shows 0 for both labels.
			if (goods != null && goods.size() > 0) {
				for (Object object : goods) {
					String status = ((InvoiceLine) object).getUnit();
					// Status 1 counts as enabled and any other integer as disabled: statuses "1",
					// "0", "1" show 2 and 1. A null or non-numeric status throws, which skips both
					// label updates and shows the timeout dialog with code 109007.
					if (Integer.parseInt(status) == 1) {
						enableCount++;
					} else {
						disableCount++;
					}
				}
			}
			enableCountView.setText(getString(R.string.personnel_manager_enable)
					+ "  " + enableCount);
			disableCountView.setText(getString(R.string.personnel_manager_disable)
					+ "  " + disableCount);
		} catch (Exception e) {
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(this, "109007");
		}

	}

	/**
	 * @Title: showGoodsDialog
	 * @Description: 显示商品编辑对话框
	 * 
	 * @param goods 商品信息,为空时表示新增
	 * @param to 业务类型
	 * @return void
	 * 
	 */
	public final void showGoodsDialog(InvoiceLine goods, final String to) {
		editDialog = new AlertDialog.Builder(this).create();
		// Shown first, then its window gets the item_dialog layout; not cancelable, so only the
		// dialog's own buttons close it.
		editDialog.show();
		editDialog.setCancelable(false);
		Window window = editDialog.getWindow();

		window.setContentView(R.layout.item_dialog);
		// 解决无法输入中文的问题
		editDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		Display da = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 90% of the display width, truncated: 720 pixels gives 648.
		lp.width = ((int) (da.getWidth() * 0.9));
		window.setAttributes(lp);
		EditText productName = (EditText) window
				.findViewById(R.id.et_product_name);
		final EditText spec = (EditText) window
				.findViewById(R.id.et_specification);
		final EditText unit = (EditText) window.findViewById(R.id.et_unit);
		final EditText unitPrice = (EditText) window
				.findViewById(R.id.et_unit_price);
		final EditText discount = (EditText) window.findViewById(R.id.et_discount);
		final EditText remark = (EditText) window.findViewById(R.id.et_note);
		
		// The three length filters pass this activity as the callback, so their messages reach
		// onMessage as toasts; the price and discount filters pass null instead.
		productName.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^[\\S\\s]{0,15}$","商品名称的字符长度不能超过15"),this)});
		spec.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^[\\S\\s]{0,7}$","规格型号的字符长度不能超过7"),this)});
		unit.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^[\\s\\S]{0,3}$","单位的字符长度不能超过3"),this)});
		unitPrice.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^0|0\\.[\\d]{0,2}|[1-9][\\d]{0,7}\\.|[1-9][\\d]{0,6}\\.[\\d]{1}|[1-9][\\d]{0,5}\\.[\\d]{2}|[1-9][\\d]{0,8}$",""),null)});
		discount.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^(0?)|(0\\.[\\d]{0,2}|(1?))|1\\.[0]{0,2}$","折扣必须大于0且小于等于1"),null)});
		
		// A null item means adding, and the fields start empty. Otherwise they are filled in the
		// same getter pairing the table write uses.
		if (goods != null) {
			productName.setText(goods.getInvoiceCode());
			spec.setText(goods.getInvoiceNumber());
			unit.setText(goods.getSequenceNo());
			unitPrice.setText(goods.getAmount());
			discount.setText(goods.getQuantity());
			remark.setText(goods.getPrice());
		}

		Button cannel = (Button) window.findViewById(R.id.btn_cannel);
		Button queding = (Button) window.findViewById(R.id.btn_queding);

		productName.addTextChangedListener(new UpperCaseTextWatcher(this,
				remark));
		// The confirm listener gets every field, the original item (null when adding) and the
		// business type.
		queding.setOnClickListener(new InventoryAddClickListener(this,
				productName, spec, unit, unitPrice, discount, remark, goods,
				to));
		cannel.setOnClickListener(new InventoryDismissClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("常用商品清单");
		enableCountView = (TextView) findViewById(R.id.tv_enable_number);
		disableCountView = (TextView) findViewById(R.id.tv_disable_number);
		addButton = (Button) findViewById(R.id.btn_add);
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (CustomListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		goodsApi = new TaxInvoiceClient();
		goodsList = new ArrayList();
		shownGoods = new ArrayList();
		goodsAdapter = new InventoryAdapter2(this, shownGoods);
		listView.setAdapterWithUpdateTime(goodsAdapter);
		editing = false;
		// The sync appends to goodsList and the adapter wraps shownGoods, so both lists are
		// created before loading starts.
		loadGoods();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is lowered by one before it is stored: a tap at position 3 selects
		// adapter row 2.
		goodsAdapter.setSelectedPosition(position-1);
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMessage(String message) {
		// Receives the messages of the input filters built with this activity as the callback and
		// shows them as short toasts.
		showToast(message, Toast.LENGTH_SHORT);
	}
}
