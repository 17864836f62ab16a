/*
 * Lists the number segments held by the current user and lets the user return a chosen range.
 * loadNumbers starts NumberFallbackLoadThread, while the static loadNumberSegments and
 * fallbackRange call TaxInvoiceClient and report back only through handler messages: 2 after a
 * load, 4 after a return, 3 on an error, and 5 when a range fails the count rule. fallbackItems is
 * shared with the adapter, and loadNumberSegments also stores the kept segments in
 * LoginReturnData.uinfolist_kpyhd. showFallbackDialog fills in the range and passes both fields
 * and the segment to NumberFallbackRangeListener.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.NumberFallbackAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class NumberFallbackActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	private TextView refreshView;
	final String tag = getClass().getSimpleName();
	private TaxInvoiceClient fallbackService;
	CustomizeCommonDialog confirmDialog;
	ProgressDialog progressDialog;
	QueryResult fallbackRequest;
	List fallbackItems;
	NumberFallbackAdapter itemAdapter;
	private ListView resultListView;
	/**
	 * Set before a reload the user requests with the refresh button; the first load from onCreate
	 * leaves it false.
	 */
	boolean refreshing = false;
	Handler handler = new NumberFallbackHandler(this);
	
	final void loadNumbers() {
		new NumberFallbackLoadThread(this).start();
	}

	/**
	 * 回退指定号段；号段不合规时通知5，成功通知4，号码格式错误通知3。
	 */
	static void fallbackRange(NumberFallbackActivity activity, String startNumber, String endNumber, ProductInfo item) {
		try {
			// The multiple-of-100 rule applies only to segments whose unit equals
			// LoginReturnData.fpzl_bm; other units go straight to the request without their
			// numbers being parsed here.
			if (item.getUnit().equals(LoginReturnData.fpzl_bm)) {
				long start = Long.parseLong(startNumber.trim());
				// 该种类发票回退的张数须为100的整数倍
				if ((Long.parseLong(endNumber.trim()) - start + 1L) % 100L != 0L) {
					activity.handler.sendEmptyMessage(5);
					return;
				}
			}
			activity.fallbackRequest = new QueryResult();
			TaxInvoiceClient.queryNumberSegmentDetails(LoginReturnData.uinfo, activity.fallbackRequest, LoginReturnData.uinfo.getAccount(),
					item.getId(), item.getUnit(), item.getSpec(),
					LoginReturnData.uinfo.getAddress(), startNumber, endNumber);
			activity.handler.sendEmptyMessage(4);
		} catch (NumberFormatException exception) {
			Log.e(activity.tag, exception.getMessage(), exception);
			activity.handler.sendEmptyMessage(3);
		}
	}

	/**
	 * 查询号段，只保留当前用户的号段；成功通知2，出错通知3。
	 */
	static void loadNumberSegments(NumberFallbackActivity activity) {
		try {
			activity.fallbackRequest = new QueryResult();
			ProductInfo[] segments = TaxInvoiceClient.queryNumberSegmentsByTaxpayer(LoginReturnData.uinfo, activity.fallbackRequest,
					LoginReturnData.uinfo.getAddress());
			// The global segment list is cleared before filtering and is set again only if this
			// user keeps at least one segment.
			LoginReturnData.uinfolist_kpyhd = null;
			// When the query returns nothing, fallbackItems is not cleared, so its earlier
			// contents are what get stored below.
			if (segments != null && segments.length > 0) {
				activity.fallbackItems.clear();
				for (ProductInfo segment : segments) {
					// A segment is kept when its amount field equals the user's account.
					if (segment.getAmount().equals(LoginReturnData.uinfo.getAccount())) {
						activity.fallbackItems.add(segment);
					}
				}
			}
			if (activity.fallbackItems.size() > 0) {
				ProductInfo[] userSegments = new ProductInfo[activity.fallbackItems.size()];
				for (int i = 0; i < activity.fallbackItems.size(); i++) {
					userSegments[i] = (ProductInfo) activity.fallbackItems.get(i);
				}
				LoginReturnData.uinfolist_kpyhd = userSegments;
			}
			activity.handler.sendEmptyMessage(2);
		} catch (Exception exception) {
			Log.e(activity.tag, exception.getMessage(), exception);
			activity.handler.sendEmptyMessage(3);
		}
	}
	
	public final void showFallbackDialog(ProductInfo item) {
		try {
			confirmDialog = new CustomizeCommonDialog(this);
			View dialogView = getLayoutInflater().inflate(R.layout.number_fallback_dialog_layout, null);
			final TextView startText = (TextView) dialogView.findViewById(R.id.et_number_fallback_dialog_start_number);
			final TextView endText = (TextView) dialogView.findViewById(R.id.et_number_fallback_dialog_end_number);
			// The start number comes from the remark when one is set, otherwise from the tax rate
			// field; the end number comes from the tax field.
			if (TextUtils.isEmpty(item.getRemark())) {
				startText.setText(item.getTaxRate());
			} else{
				startText.setText(item.getRemark());
			}
			endText.setText(item.getTax());
			confirmDialog.setContent(dialogView);
			confirmDialog.setCancelButton(getString(R.string.cancel));
			// The OK listener receives both text fields and the segment.
			confirmDialog.setOkButton(getString(R.string.sure), new NumberFallbackRangeListener(this,startText,endText,item));
			confirmDialog.getDialog().show();
		} catch (Exception exception) {
			Log.e(tag, exception.getMessage(), exception);
			TaxDialogUtil.showExceptionDialog(this, "号段回退时出错");
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:  //返回  
			finish();
			break;
		case R.id.tv_refresh:  //刷新  
			refreshing = true;
			loadNumbers();
			break;
		}
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        try {
	        setContentView(R.layout.number_fallback_layout);
	        // Registers this screen in the application's activity list; onDestroy removes it
	        // again.
	        getMyApplication().addActivity(this);
	        fallbackService = new TaxInvoiceClient();
			
	        resultListView = (ListView)findViewById(R.id.lv_number_fallback_listview);
	        titleView = (TextView) findViewById(R.id.tv_title);
	        titleView.setText(R.string.number_fallback_title);
	        backButton = (Button) findViewById(R.id.btn_back);
	        refreshView = (TextView) findViewById(R.id.tv_refresh);
			
	        backButton.setOnClickListener(this);
	        refreshView.setOnClickListener(this);
	        // The list is created before the adapter and the first load, because both of them use
	        // it.
	        fallbackItems = new ArrayList();
	        itemAdapter = new NumberFallbackAdapter(NumberFallbackActivity.this, fallbackItems);
	        resultListView.setAdapter(itemAdapter);
	        loadNumbers();
        } catch (Exception exception) {
			Log.e(tag, exception.getMessage(), exception);
			TaxDialogUtil.showExceptionDialog(this, "号段回退界面初始化出错");
		}
    }

    @Override
    protected void onDestroy() {
	    getMyApplication().removeActivity(this);
		super.onDestroy();
	}
}
