/*
 * Lists the counterparty units for the logged-in user, shows a QR code for a chosen unit, and lets
 * the user add units or change a unit's status flag. loadUnits shows a progress dialog and starts
 * a load thread. fetchUnits pages through queryCustomers 30 records at a time, writes each page
 * into the counterparty table and recurses. On a non-ok response it reads the cached rows into
 * units and posts message 6 or 7. pageOffset is static, so its value survives across instances of
 * this activity; resetUnits zeroes it along with loadedPages. setUnitEnabled sends request 27701
 * and reports through message 2, with outer failures going to message 3.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.common.QRCode;
import com.solreto.TaxInvoice.adapter.PersonnelAdapter2;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;
import com.solreto.TaxInvoice.ui.dialog.DialogAddUnit;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.TaxInvoice.view.CustomListView;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.TaxInvoice.view.OnRefreshListener;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.RequestBuilder;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceSummary;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 往来单位
 */
@SuppressLint("HandlerLeak")
public class ExchangeUnitsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnDialogCallBack,
		OnRefreshListener {

	private final String logTag = this.getClass().getSimpleName();
	private TaxInvoiceClient service;
	/** 分页查询往来单位的起始偏移 */
	static int pageOffset = 0;
	/**
	 * Counts the non-empty ok pages since the last reset. The first such page clears the cache
	 * table, and any value above 0 selects message 6.
	 */
	int loadedPages = 0;

	private TextView enableCountView, disableCountView;
	private Button backButton, addButton;
	CustomListView listView;
	/**
	 * Filled by fetchUnits off the UI thread; the adapter is bound to shownUnits instead.
	 */
	List units;
	/** The rows the list shows: the load thread fills units, message 5 copies it here on the UI thread. */
	List shownUnits;
	PersonnelAdapter2 unitAdapter;
	/**
	 * Set by onItemClick and read by setUnitEnabled and showAddUnitDialog.
	 */
	private InvoiceSummary selectedUnit;
	CustomizeCommonDialog dialog;
	ProgressDialog progressDialog;
	/**
	 * Replaced with a new object at the start of fetchUnits and of setUnitEnabled.
	 */
	QueryResult response;

	private TextView titleView;
	private PopupWindow popupWindow;
	private View popupView;
	private ListView popupListView;
	private List typeList;
	private SimpleAdapter typeAdapter;

	Handler handler = new ExchangeUnitsHandler(this);

	private ImageView qrImageView;

	/**
	 * Read by showQrCode, so it must be set before the first QR code is drawn.
	 */
	private Display display;

	// 二维码显示
	private void showQrCode(ImageView mImage, String taxPayerName,
							String taxPayerNumber) {
		// With an empty name, the image keeps whatever it showed before.
		if (!TextUtils.isEmpty(taxPayerName)) {
			// The code is drawn as a square one third of the display width; for example, a
			// 1080-pixel-wide display gives 360 by 360.
			int width = display.getWidth() / 3;
			int height = width;
			StringBuffer sbQRInfor = new StringBuffer();

			sbQRInfor.append("BEGIN:VCARD\r\n");
			sbQRInfor.append("VERSION:4.0\r\n");// 版本
			sbQRInfor.append("N:").append(taxPayerName).append("\r\n");// 人员姓名
			sbQRInfor.append("CLASS:").append("3").append("\r\n");// 人员类型
			sbQRInfor.append("UID:").append("123456").append("\r\n");
			// 纳税人税号
			sbQRInfor.append("SBH:").append(taxPayerNumber).append("\r\n");
			sbQRInfor.append("END:VCARD");// 结束
			Bitmap bitmp = QRCode.createImage(sbQRInfor.toString(), width,
					height);
			mImage.setImageBitmap(bitmp);
		}
	}

	final void loadUnits() {
		if (isNetworkAvailable(this)) {
			progressDialog = TaxInvoiceUtil
					.showProgressDialog(this, false, "正在加载数据中，请稍后..");
			progressDialog.show();
			new ExchangeUnitsLoadThread(this).start();
		} else {
			showToast("网络连接失败！", Toast.LENGTH_SHORT);
		}
	}

	final void fetchUnits() {
		InvoiceSummary[] tempUnits;
		try {
			response = new QueryResult();
			// The page range is inclusive, from pageOffset+1 to pageOffset+30; for example, an
			// offset of 0 asks for "1".."30", and an offset of 30 asks for "31".."60".
			tempUnits = TaxInvoiceClient.queryCustomers(
					LoginReturnData.uinfo,
					response,
					LoginReturnData.uinfo.getAddress(),
					String.valueOf(pageOffset + 1),
					String.valueOf(pageOffset + 30));

			if (TextUtils.equals(response.status, "ok")) {
				if (tempUnits == null || tempUnits.length <= 0) {
					// An ok response with no rows returns here without reading the cache or
					// posting any handler message.
					return;
				} else {
					loadedPages++;
					// Only the first non-empty page since a reset clears the table, so later pages
					// add to the rows already stored.
					if (loadedPages == 1) {
						this.dbHandler.clearTable(DbConstants.counterpartyTable);
					}

					for (InvoiceSummary item : tempUnits) {
						// Column names do not match the getters (phone goes to cardType, taxNo to
						// cnName, name to djxh). The cursor read below maps each column back to
						// the same setter, so both places must change together.
						ContentValues values = new ContentValues();
						values.put("cardType", item.getPhone());
						values.put("cardNum",  item.getAccount());
						values.put("cnName", item.getTaxNo());
						values.put("cnSpell", item.getAddress());
						values.put("cFlag", item.getBank());
						values.put("cCode", item.getCode());
						values.put("djxh", item.getName());
						values.put("_id", item.getId());
						dbHandler.insertRow(values, DbConstants.counterpartyTable);
						Log.i(logTag, "___________________________"
								+ item.getTaxNo());
					}
					// Each full page adds 30 and recurses, one stack frame per page. For example,
					// two full pages starting from 0 leave pageOffset at 60, and then the empty
					// query for 61..90 stops the recursion.
					pageOffset = pageOffset + 30;
					fetchUnits();
				}
			}

			else {
				// Only rows whose djxh column, written from getName, equals the user's getAddress
				// value are read back.
				Cursor cursor = dbHandler.queryRows(
						DbConstants.counterpartyTable,
						"djxh=?",
						new String[] { LoginReturnData.getUinfo().getAddress() },
						null, null);
				try {
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					List<InvoiceSummary> items = new ArrayList<InvoiceSummary>();
					for (int i = 0; i < cursor.getCount(); i++) {
						InvoiceSummary item = new InvoiceSummary();
						item.setRemark("");
						int cCoudeIndex = cursor
								.getColumnIndex("cCode");
						String cCode = cursor.getString(cCoudeIndex);
						item.setCode(cCode);

						int cFlagIndex = cursor
								.getColumnIndex("cFlag");
						String cFlag = cursor.getString(cFlagIndex);
						item.setBank(cFlag);

						int cNameIndex = cursor
								.getColumnIndex("cnName");
						String cnName = cursor.getString(cNameIndex);
						item.setTaxNo(cnName);

						int djxhIndex = cursor
								.getColumnIndex("djxh");
						String djxh = cursor.getString(djxhIndex);
						item.setName(djxh);

						int cIdIndex = cursor
								.getColumnIndex("_id");
						String cId = cursor.getString(cIdIndex);
						item.setId(cId);

						int cnSpellIndex = cursor
								.getColumnIndex("cnSpell");
						String cnSpell = cursor.getString(cnSpellIndex);
						item.setAddress(cnSpell);

						int cardNumIndex = cursor
								.getColumnIndex("cardNum");
						String cardNum = cursor.getString(cardNumIndex);
						item.setAccount(cardNum);

						int cTypeIndex = cursor
								.getColumnIndex("cardType");
						String cType = cursor.getString(cTypeIndex);
						item.setPhone(cType);
						items.add(item);
						cursor.moveToNext();
					}
					cursor.close();
					units.addAll(items);
				}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// Chooses between 6 and 7 by whether any page was fetched in this load cycle.
				if (loadedPages > 0) {
					handler.sendEmptyMessage(6);
				} else {
					handler.sendEmptyMessage(7);
				}
			}
		} catch (Exception e) {
			// Any exception in the fetch or the cache read ends the load with message 3.
			e.getStackTrace();
			handler.sendEmptyMessage(3);
		}
	}

	/** 清空已加载的往来单位并重置分页 */
	void resetUnits() {
		if (units != null) {
			units.clear();
		}
		pageOffset = 0;
		loadedPages = 0;
	}

	@Override
	public final void onRefresh() {
		if (isNetworkAvailable(this)) {
			// The offset moves on by 30 before loading; for example, after the trace above (60) a
			// refresh asks for 91..120. loadedPages is not reset here, so the cache table is not
			// cleared again.
			pageOffset = pageOffset + 30;
			loadUnits();
		} else {
			listView.onRefreshComplete();
			showToast("请先连接网络", Toast.LENGTH_SHORT);
		}
	}

	public final void removeUnit(int index) {
		progressDialog = TaxInvoiceUtil
				.showProgressDialog(this, false,
						getString(R.string.common_dialog_message_loading));
		progressDialog.show();
		// The thread gets the row index; the progress dialog is shown first on the UI thread.
		new ExchangeUnitsSelectThread(this, index).start();
	}

	public final void showAddUnitDialog(InvoiceSummary obj) {
		Bundle args = new Bundle();
		if (obj != null) {
			// Whenever obj is non-null, the dialog receives selectedUnit rather than obj; a null
			// obj gives empty arguments for adding a new unit.
			args.putSerializable("extra_info", selectedUnit);
		}
		android.support.v4.app.DialogFragment dialog = DialogAddUnit
				.newInstance(args);
		dialog.show(getSupportFragmentManager(), "dialogAddUnit");
	}

	@Override
	public void onCancel(DialogFragment dialog) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_exchange_unit_add:
			showAddUnitDialog(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangeunit);
		// Paired with removeActivity in onDestroy.
		getMyApplication().addActivity(this);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		String company_name = getIntent().getStringExtra("name");
		String company_code = getIntent().getStringExtra("sbh");
		service = new TaxInvoiceClient();

		enableCountView = (TextView) findViewById(R.id.tv_exchange_unit_enable_number);
		disableCountView = (TextView) findViewById(R.id.tv_exchange_unit_disable_number);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("往来单位");
		addButton = (Button) findViewById(R.id.btn_exchange_unit_add);
		listView = (CustomListView) findViewById(R.id.lv_exchange_unit);
		qrImageView = (ImageView) findViewById(R.id.business_qr);

		// A failure while building the popup shows the timeout dialog with code 109001, and
		// onCreate then carries on.
		try {
			LayoutInflater inflater = LayoutInflater.from(ExchangeUnitsActivity.this);
			popupView = inflater.inflate(R.layout.common_pop_window, null, true);
			popupWindow = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setFocusable(true);

			popupListView =  (ListView)popupView.findViewById(R.id.lv_pop_window);

			String[] arrayCerTypes = getResources().getStringArray(
					R.array.array_certificate_type);
			typeList = new ArrayList();
			for (int i = 0; i < arrayCerTypes.length; i++) {
				Map item = new HashMap();
				item.put("txtType", arrayCerTypes[i]);
				typeList.add(item);
			}
			typeAdapter = new SimpleAdapter(this, typeList,
					R.layout.list_item_only_text, new String[] { "txtType" },
					new int[] { R.id.txtContent });

		} catch (Exception e) {
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(this,"109001");
		}

		// Draws the initial code from the "name" and "sbh" intent extras.
		showQrCode(qrImageView, company_name, company_code);

		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setRefreshListener(this);
		// Both lists must exist before loadUnits, since fetchUnits adds to units.
		units = new ArrayList();
		shownUnits = new ArrayList();

		unitAdapter = new PersonnelAdapter2(this, shownUnits);
		listView.setAdapterWithUpdateTime(unitAdapter);
		listView.headerState = 2;

		loadUnits();
	}

	@Override
	protected void onDestroy() {
		getMyApplication().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogFragment dialog) {

	}

	@Override
	public void onError(DialogFragment dialog, String errMsg) {
		showToast(errMsg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			selectedUnit = ((InvoiceSummary) parent.getItemAtPosition(position));
			// The adapter index is one less than the list position; for example, list position 1
			// marks adapter row 0.
			this.unitAdapter.setSelectedPosition(position - 1);
			this.unitAdapter.notifyDataSetChanged();
			if (!TextUtils.isEmpty(selectedUnit.getTaxNo())) {
				// The unit's taxNo is passed as the name and its account as the number; the code
				// is redrawn only when taxNo is non-empty.
				showQrCode(qrImageView, selectedUnit.getTaxNo(), selectedUnit.getAccount());
			}
		} catch (Exception e) {
			TaxDialogUtil.showExceptionDialog(this, "转换选中项失败");
		}
	}

	@Override
	public void onSure(DialogFragment dialog, int action) {
		switch (dialog.getTag()) {
		case "dialogAddUnit":
			// Clears the highlighted row and the cached table before reloading. pageOffset and
			// loadedPages are left as they are.
			this.unitAdapter.setSelectedPosition(-1);
			this.dbHandler.clearTable(DbConstants.counterpartyTable);
			loadUnits();
			break;
		}
	}

	protected final void updateCounts(List<InvoiceSummary> units) {
		int enableUnits = 0;
		int disableUnits = 0;
		try {
			if (units != null && units.size() > 0) {
				// 有效取1，无效取0
				for (InvoiceSummary invoiceSummary : units) {
					// The bank field carries the cached cFlag. Exactly 1 counts as enabled and any
					// other number as disabled; for example, flags "1", "0", "2" give 1 enabled
					// and 2 disabled. A non-numeric flag throws and shows the timeout dialog with
					// code 109007 instead.
					if (Integer.parseInt(invoiceSummary.getBank()) == 1) { // 有效
						enableUnits += 1;
					} else {
						disableUnits += 1;
					}
				}
			}
			this.enableCountView.setText(getString(R.string.personnel_manager_enable)+"  "+enableUnits);
			this.disableCountView.setText(getString(R.string.personnel_manager_disable)+"  "+disableUnits);
		} catch (Exception e) {
			e.getMessage();
			TaxDialogUtil.showTimeoutDialog(this,"109007");
		}
	}

	/** 设置选中往来单位的状态标志 */
	public final void setUnitEnabled(int flag) {
		try {
			response = new QueryResult();
			ClientConfig uinfo = LoginReturnData.uinfo;
			QueryResult qr = response;
			String userno = LoginReturnData.uinfo.getAddress();
			// The unit's id, not its code, is sent as as_ccode.
			String id = selectedUnit.getId();
			String flags = String.valueOf(flag);
			try {
				Hashtable params = new Hashtable();
				params.put("as_userid", userno);
				params.put("as_ccode", id);
				params.put("as_cflag", flags);
				String[] rawDatas = RequestBuilder.parseFields(
						RequestBuilder.buildRequest(uinfo, 27701, params));

				if (rawDatas != null) {
					String[][] status = RequestBuilder
							.parseRecords(rawDatas[0]);
					// The status is read from the first column of the first record of the first
					// field; any value other than "ok" stores the second column as the message.
					if (status[0][0].equals("ok")) {
						qr.status = "ok";
					} else {
						qr.status = "err";
						qr.message = status[0][1];
					}
				} else {
					qr.status = "err";
					qr.message = "未收到服务器返回数据";
				}

			} catch (Exception e) {
				// A failed request sets status "4", and message 2 is still posted.
				qr.status = "4";
				qr.message = e.getMessage();
			}
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			Log.i(logTag, e.getMessage(), e);
			handler.sendEmptyMessage(3);
		}
	}
}
