/*
 * An activity shown as a dialog for adding one goods line. It reads the industry extra from its
 * intent and inflates a popup list view. It also starts ProductLoadThread to load items in the
 * background, binds the input fields, and attaches separate listener, watcher and thread classes.
 * Each of those classes receives this activity so it can work on the package-private fields
 * declared here.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;

/**商品目录添加
 *新增列表上新增
 *
 */
public class FaPiaoTianKai_AddTiaoMu_Dialog extends BaseActivity {
	EditText pinmuInput, zmdmInput, moneyInput, priceInput, pmbmInput, numInput, descriptionInput;

	PopupWindow popupWindow;
	View popupView;
	ListView popupList;
	/**
	 * Backing list for itemAdapter, which shows each entry's pm_mc value.
	 */
	ArrayList itemList;
	SimpleAdapter itemAdapter;
	String kindOfIndustry;
	// 控件
	private TextView cancelView, okView;
	
	Handler handler = new ItemListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The no-title feature has to be requested before setContentView, or the platform
			// rejects it.
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
			setContentView(R.layout.addtiaomu_dialog);
			kindOfIndustry = getIntent().getStringExtra("et_kindof_industry");
			itemList = new ArrayList();
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.common_pop_window, null, true);

			// The thread starts before the views and itemAdapter are assigned below, so any work
			// it runs must not count on them being set yet.
			new ProductLoadThread(this).start();
			pinmuInput = (EditText) findViewById(R.id.et_pinmu);
			zmdmInput = (EditText) findViewById(R.id.et_zmdm);
			moneyInput = (EditText) findViewById(R.id.et_money);
			priceInput = (EditText) findViewById(R.id.et_price);
			pmbmInput = (EditText) findViewById(R.id.et_pmbm);
			numInput = (EditText) findViewById(R.id.et_num);
			cancelView = (TextView) findViewById(R.id.cannel);
			okView = (TextView) findViewById(R.id.queding);
			popupList = (ListView) popupView.findViewById(R.id.lv_pop_window);
			descriptionInput = (EditText) findViewById(R.id.et_description);
			// The description field is made visible only when fpzl_bm is "53". Otherwise it keeps
			// the visibility given in the layout.
			if (TextUtils.equals(LoginReturnData.fpzl_bm, "53")) {
				descriptionInput.setVisibility(View.VISIBLE);				
			} 
			
			itemAdapter = new SimpleAdapter(this, itemList,
					R.layout.list_item_text, new String[] { "pm_mc" },
					new int[] { R.id.txtContent });
			
			setInputListeners(descriptionInput);
			
			// 注册监听事件
			pinmuInput.setOnClickListener(new ItemPopupClickListener(this));
			cancelView.setOnClickListener(new ItemDialogCloseListener(this));
			priceInput.addTextChangedListener(new PriceQuantityWatcher(this));
			numInput.addTextChangedListener(new QuantityPriceWatcher(this));
			moneyInput.addTextChangedListener(new DecimalLimitWatcher(this));
			okView.setOnClickListener(new ItemConfirmClickListener(this));
		} catch (Exception e) {
			// 处理异常
			e.printStackTrace();
		}
	}

}
