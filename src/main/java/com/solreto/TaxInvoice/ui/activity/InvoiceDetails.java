/*
 * Invoice detail screen. onCreate reads the invoice header, its goods items and an ACTIVITY_TYPE
 * string from the intent and fills the views. When the network is available, it also starts a
 * background thread with the invoice code and number. loadInvoices pages through the invoice's
 * form records via TaxInvoiceClient, appends each page to invoiceList, and sends message 1 to
 * handler once a page reports 10 or fewer. The action button's label and target follow
 * ACTIVITY_TYPE: reprint, invalidate, red-flush, or a hidden button for records. Each action is
 * forwarded only when the invoice state is '1'. The inventory link passes the header, the items
 * and the collected form list onward.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.jst.model.result.QueryResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息详情
 */
public class InvoiceDetails extends BaseActivity implements View.OnClickListener {
	/**
	 * Receives message 1 from loadInvoices when paging ends.
	 */
	private Handler handler = new InvoiceDetailsHandler(this);
	private TaxInvoiceClient invoiceService;
	private MyApplication application;
	private InvoiceHeader invoiceData;// 发票数据
	private List itemList;// 发票清单
	QueryResult queryResult;
	/**
	 * Accumulates form records across loadInvoices pages. It is created in onCreate before the
	 * load thread starts, which addAll relies on.
	 */
	List invoiceList;// 发票清单
	private TextView invoiceTypeView;// 发票类型
	private TextView invoiceCodeView;// 发票代码
	private TextView invoiceNumberView;// 发票号码
	private TextView moneyView;// 发票金额
	private TextView payerView;// 付款方
	private TextView payeeView;// 收款人
	private TextView timeView;// 开票时间
	private TextView promptView;// 底部提示
	private TextView categoryView;// 所属行业
	TextView inventoryView;// 清单
	private TextView titleView;//标题部分
	private TextView titleTimeView;//返回时间title
	private TextView taxNumberView;//销货方识别号
	private TextView remarkView;//信息-备注
	private ImageView stateIcon;// 发票状态图标
	private Button backButton;// 顶部返回按钮
	private Button saveButton;// 保存按钮
	private LinearLayout topLayout;// 发票顶部布局
	private LinearLayout layoutOne;//付款方布局
	private LinearLayout layoutTwo;//所属行业布局
	private LinearLayout remarkLayout;//备注布局
	private Animation animation;//加载动画
	public String activityType;
	ProgressDialog progressDialog;//进度条窗口

	/**
	 * Each call queries one page using the login info and address plus the invoice code and
	 * number. On recursive calls the last argument is the id of the previous page's tenth record.
	 */
	final void loadInvoices(String sellerCode, String brnachCode, String address) {
		try {
			queryResult = new QueryResult();
			List invoiceForm = TaxInvoiceClient.queryInvoiceItems(LoginReturnData.uinfo, queryResult,
					LoginReturnData.uinfo.getAddress(), sellerCode, brnachCode, address);
			// A status other than 'ok' ends loading without adding records or sending message 1.
			if (TextUtils.equals(queryResult.status, "ok")) {
				invoiceList.addAll(invoiceForm);
				// Long.parseLong throws on a null or non-numeric message (the count). The catch below then ends
				// loading silently.
				if (Long.parseLong(queryResult.message) > 10) {
					// Example: a message of '25' with ten records returned recurses using the id
					// of the record at index 9. A later page reporting 10 or fewer sends message
					// 1. If a page has fewer than ten records, get(9) throws and the catch
					// swallows it.
					loadInvoices(sellerCode, brnachCode, ((InvoiceItemRecord) invoiceForm.get(9)).getId());
				}else{
					handler.sendEmptyMessage(1);
				}
			} 
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.button_save:
			Intent intent;
			// activityType must be non-null here, since switching on a null String throws
			// NullPointerException.
			switch (activityType) {
			case "USES_DOZEN_TYPE":// 补打
				// getState() carries the invoice state code. "1" is normal, "2" is invalidated
				// and "3" is blank invalidated, matching the prompts set in onCreate.
				if ((invoiceData.getState()).equals("1")) {
					intent = new Intent(this, InvoiceComplementPlayActivity.class);
					intent.putExtra("data", invoiceData);
					intent.putExtra("list", (Serializable) itemList);
					startActivity(intent);
				} else if ((invoiceData.getState()).equals("2")) {
					showToast("该发票已经作废不能进行补打", 0);
				} else if ((invoiceData.getState()).equals("3")) {
					showToast("该发票已经空白作废不能进行补打", 0);
				} else {
					// Any state other than '1', '2' or '3' is reported as already red-flushed.
					showToast("该发票已经冲红不能进行补打", 0);
				}
				break;
			case "WRESE_CABCELLATION":// 作废
				if ((invoiceData.getState()).equals("1")) {
					intent = new Intent(this, InvoiceInvalidActivity.class);
					intent.putExtra("data", invoiceData);
					intent.putExtra("list", (Serializable) itemList);
					startActivity(intent);
				} else if ((invoiceData.getState()).equals("2")) {
					showToast("该发票已经作废不能再次进行作废", 0);
				} else if ((invoiceData.getState()).equals("3")) {
					showToast("该发票已经空白作废不能再次进行作废", 0);
				} else {
					showToast("该发票已经冲红不能进行作废", 0);
				}
				break;
			case "RUSH_RED":// 冲红
				if ((invoiceData.getState()).equals("1")) {
					// The red-flush screen gets only the header; no item list is passed.
					intent = new Intent(this, InvoiceRedActivity.class);
					intent.putExtra("data", invoiceData);
					startActivity(intent);
				} else if ((invoiceData.getState()).equals("2")) {
					showToast("该发票已经作废不能冲红", 0);
				} else if ((invoiceData.getState()).equals("3")) {
					showToast("该发票已经空白作废不能冲红", 0);
				} else {
					showToast("该发票已经冲红", 0);
				}
				break;

			default:
				break;
			}
			break;
		case R.id.tv_nventory:
			// The form list passed is whatever loadInvoices has gathered so far. It is empty if
			// loading has not run or has not finished.
			intent = new Intent(InvoiceDetails.this, InventoryDetailsActivity.class);
			intent.putExtra("data", invoiceData);
			intent.putExtra("list", (Serializable) itemList);
			intent.putExtra("form", (Serializable) invoiceList);
			if (!TextUtils.isEmpty(activityType)) {
				intent.putExtra("ACTIVITY_TYPE", activityType);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_details);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		invoiceTypeView = (TextView) findViewById(R.id.tv_invice_type);
		invoiceCodeView = (TextView) findViewById(R.id.tv_invoice_code);
		invoiceNumberView = (TextView) findViewById(R.id.tv_invoice_number);
		moneyView = (TextView) findViewById(R.id.tv_incoice_money);
		payerView = (TextView) findViewById(R.id.tv_payer);
		titleView = (TextView) findViewById(R.id.tv_title);
		payeeView = (TextView) findViewById(R.id.tv_payee);
		timeView = (TextView) findViewById(R.id.tv_time);
		stateIcon = (ImageView) findViewById(R.id.icon_state);
		promptView = (TextView) findViewById(R.id.tv_prompt);
		backButton = (Button) findViewById(R.id.btn_back);
		topLayout = (LinearLayout) findViewById(R.id.layout_top);
		saveButton = (Button) findViewById(R.id.button_save);
		categoryView =(TextView) findViewById(R.id.tv_category);
		taxNumberView =(TextView)findViewById(R.id.tv_incoice_sbh);
		layoutOne = (LinearLayout)findViewById(R.id.linearLyout_one);
		layoutTwo = (LinearLayout)findViewById(R.id.linearLyout_two);
		titleTimeView = (TextView) findViewById(R.id.tv_title_time);
		remarkView = (TextView) findViewById(R.id.tv_title_bz);
		remarkLayout = (LinearLayout)findViewById(R.id.lineatlayout_bz);
		inventoryView = (TextView) findViewById(R.id.tv_nventory);
		inventoryView.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		inventoryView.setOnClickListener(this);
		// Must exist before the load thread starts, since loadInvoices appends to it.
		invoiceList = new ArrayList<>();
		invoiceService = new TaxInvoiceClient();
		animation = AnimationUtils.loadAnimation(this, R.anim.invoice);
		topLayout.startAnimation(animation);
		activityType = getIntent().getStringExtra("ACTIVITY_TYPE");
		invoiceData = (InvoiceHeader) getIntent().getSerializableExtra("data");// 获取详细信息
		itemList = (List) getIntent().getSerializableExtra("list");
		String sellerCode, brnachCode;
		sellerCode = invoiceData.getCode();// 获取发票代码
		brnachCode = invoiceData.getNumber();// 获取发票号码

		//使用线程
	    if(isNetworkAvailable(this)){
	    	// Without a network the thread never starts and invoiceList stays empty.
	    	new InvoiceDetailsLoadThread(this, sellerCode, brnachCode).start();
        }

		titleView.setText("发票详情");

		// getKind() holds the invoice type code. Type "51" always keeps the inventory entry
		// hidden.
		if (invoiceData.getKind().equals("51")) {// 根据发票类型显示发票类型名称
			invoiceTypeView.setText("通用机打发票(单联卷式)");
			inventoryView.setVisibility(View.GONE);
		} else if (invoiceData.getKind().equals("53")) {
			// Kinds other than '51' and '53' leave the type label as the layout set it.
			invoiceTypeView.setText("通用机打发票(三联平推*210)");
		}

		// 根据发票状态显示底部提示和图标
		if ((invoiceData.getState()).equals("1") && Double.parseDouble(invoiceData.getTotal()) > 0.0) {
			stateIcon.setImageResource(R.drawable.invoice_normal_no_2);
			promptView.setText("该发票为正常发票，可以进行补打、作废 、冲红");
			saveButton.setEnabled(true);
		} else if ((invoiceData.getState()).equals("2")) {
			stateIcon.setImageResource(R.drawable.invoice_invalid);
			promptView.setText("该发票已经作废，不能进行补打 、冲红");
			saveButton.setEnabled(false);
		} else if ((invoiceData.getState()).equals("3")) {
			stateIcon.setImageResource(R.drawable.invoice_null);
			titleTimeView.setText("作废时间");
			promptView.setText("该发票已经空白作废，不能进行补打 、冲红");
			saveButton.setEnabled(false);
		} else if ((invoiceData.getState()).equals("1")) {
			if (Double.parseDouble(invoiceData.getTotal()) < 0.0) {
				stateIcon.setImageResource(R.drawable.invoice_rush_red);
				promptView.setText("该发票已经冲红，不能进行补打、作废 ");
				saveButton.setEnabled(false);
			}
		}
		
		// 根据activityType设置按钮
		switch (activityType) {
		// As in onClick, a null activityType throws here. 'RECORD' hides the action button, and
		// unknown types keep the layout's label.
		case "USES_DOZEN_TYPE":// 补打
			saveButton.setText("发票补打");
			break;
		case "WRESE_CABCELLATION":// 作废
			saveButton.setText("发票作废");
			break;
		case "RUSH_RED":// 冲红
			saveButton.setText("发票冲红");
			break;
		case "RECORD":
			saveButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		invoiceCodeView.setText(invoiceData.getCode());
		invoiceNumberView.setText(invoiceData.getNumber());
		// The total is shown as stored, prefixed with the yuan sign, without reformatting.
		moneyView.setText("￥" + invoiceData.getTotal());
		// Payee shows getDiscountAmount(), the same field the reprint screen prints as the payee
		// org.
		payeeView.setText(invoiceData.getDiscountAmount());
		// Shows getExtraE(). For state '3' the title above it reads as invalidation time.
		timeView.setText(invoiceData.getExtraE());
		// 信息-备注
		remarkView.setText(invoiceData.getRemark());
		// 销货方识别号
		taxNumberView.setText(invoiceData.getPayerIdNo());
		// getRemark(), getPayer() and getEmail() must be non-null because trim() is called on
		// them. A blank value hides its row.
		if (TextUtils.isEmpty(invoiceData.getRemark().trim())) {
			remarkLayout.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(invoiceData.getPayer().trim())) {
			layoutOne.setVisibility(View.GONE);
		}else{
			payerView.setText(invoiceData.getPayer());
		}
		if (TextUtils.isEmpty(invoiceData.getEmail().trim())) {
			layoutTwo.setVisibility(View.GONE);
		}else{
			categoryView.setText(invoiceData.getEmail());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the application's activity list drops this screen.
		application.removeActivity(this);
	}

}
