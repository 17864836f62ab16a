/*
 * Shows the line items of one invoice passed in through intent extras and can forward that invoice
 * to reprinting. onCreate copies the "data" header, the "list" items and the "form" items into
 * fields, then lists the "form" items. It shows a reprint button only for the "USES_DOZEN_TYPE"
 * activity type, and only when the invoice state and total allow it. Tapping a row opens a detail
 * dialog for that item. Tapping reprint checks the state again and starts
 * InvoiceComplementPlayActivity with the same three extras.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.adapter.InventoryDetailsAdapter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceItemRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: InventoryDetailsActivity
 * @Description: 商品清单明细查询
 * 
 */
public class InventoryDetailsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView titleView;
	private Button backButton;
	private ListView listView;
	private InventoryDetailsAdapter detailAdapter;
	/**
	 * Holds the items from the "list" extra; they gate reprinting and are forwarded with it, but
	 * are never shown here.
	 */
	private List itemList = new ArrayList();
	AlertDialog detailDialog;
	/**
	 * Holds the items from the "form" extra; both the adapter and the detail dialog read from this
	 * list.
	 */
	private List invoiceItems;
	private InvoiceHeader invoice;
	private String activityType;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.btn_menu:
				// Reprinting needs a header and at least one "list" item; otherwise a single
				// "cannot print" toast is shown.
				if( invoice!= null && itemList != null && itemList.size() >0){//判断是否可以打印
					// State "1" forwards, "2" and "3" get their own refusal toasts, and any other
					// state value gets the red-reversal toast.
					if(invoice.getState().equals("1")){//1有效
						//补打清单
						Intent printed = new Intent(this, InvoiceComplementPlayActivity.class);
						printed.putExtra("data", invoice);
						printed.putExtra("list", (Serializable)itemList);
						printed.putExtra("form",(Serializable) invoiceItems);
						startActivity(printed);
					}else if(invoice.getState().equals("2")){//2 作废
						showToast("该发票已经作废不能进行补打", Toast.LENGTH_SHORT);
					}else if(invoice.getState().equals("3")){//3空白作废
						showToast("该发票已经空白作废不能进行补打", Toast.LENGTH_SHORT);
					}else{//冲红
						showToast("该发票已经冲红不能进行补打", Toast.LENGTH_SHORT);
					}
				}else
				{
					showToast("该发票无法打印", Toast.LENGTH_SHORT);
				}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_details);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listview);
		titleView.setText("商品清单");
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
		invoiceItems = new ArrayList();
		// Each list extra is copied only when it is present and non-empty, so both list fields
		// stay non-null and may be empty.
		List data = (List) getIntent().getSerializableExtra("form");
		InvoiceHeader item = (InvoiceHeader) getIntent().getSerializableExtra("data");
		List list = (List) getIntent().getSerializableExtra("list");
		activityType = getIntent().getStringExtra("ACTIVITY_TYPE");

		if(item != null){
			invoice = item;
		}
		
		if(list != null && list.size()>0){
			itemList.addAll(list);
		}
		
		if(data != null && data.size() >0){
			invoiceItems.addAll(data);
		}
		
		detailAdapter = new InventoryDetailsAdapter(this,invoiceItems);
		listView.setAdapter(detailAdapter);
		
		String type = activityType;
		// invoice is only set when the "data" extra exists; without it this line throws
		// NullPointerException.
		String amount = invoice.getState();
		String dozen = invoice.getTotal();
		//判断权限并且是否显示提示信息
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(amount)&& !TextUtils.isEmpty(dozen)
				&& TaxInvoiceUtil.isNumeric(dozen)) {
			if (TextUtils.equals("USES_DOZEN_TYPE", type)) {
				// States "2" and "3" never get the button. State "1" needs a non-negative total:
				// "-50" hides it, while "0" or "120.5" shows it. Any other state shows the button
				// regardless of total, though onClick then refuses with the red-reversal toast.
				if(!amount.equals("2") && !amount.equals("3")){//作废和空白作废的不能补打清单
					if(amount.equals("1")){
						if(!(Double.parseDouble(dozen) < 0)){//不为冲红的
							Button complement = (Button) findViewById(R.id.btn_menu);
							if (complement != null) {
								complement.setVisibility(View.VISIBLE);	
								complement.setText("清单补打");
								complement.setOnClickListener(this);
							}
						}
					}else{
						Button complement = (Button) findViewById(R.id.btn_menu);
						if (complement != null) {
							complement.setVisibility(View.VISIBLE);	
							complement.setText("清单补打");
							complement.setOnClickListener(this);
						}
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into invoiceItems, the same list the adapter
		// shows.
		InvoiceItemRecord invoiceItem = (InvoiceItemRecord) invoiceItems.get(position);
		detailDialog = new AlertDialog.Builder(this).create();
		detailDialog.show();
		// Back cancels the dialog, but a touch outside it does not.
		detailDialog.setCancelable(true);
		detailDialog.setCanceledOnTouchOutside(false);
		// 解决无法输入中文的问题
		detailDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window window = detailDialog.getWindow();
		window.setContentView(R.layout.inventory_details_dialog);
		Display da = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams dialog = window.getAttributes();
		// Width is 80% of the display width, truncated: 1080 pixels gives 864.
		dialog.width = ((int) (da.getWidth() * 0.8));
		window.setAttributes(dialog);
		
		TextView tv_fpdm = (TextView) window.findViewById(R.id.tv_fpdm);
		TextView tv_fphm = (TextView) window.findViewById(R.id.tv_fphm);
		TextView tv_product_name =  (TextView) window.findViewById(R.id.tv_product_name);
		TextView tv_specifications =  (TextView) window.findViewById(R.id.tv_specifications);
		TextView tv_unit =  (TextView) window.findViewById(R.id.tv_unit);
		TextView tv_number =  (TextView) window.findViewById(R.id.tv_number);
		TextView tv_unit_price =  (TextView) window.findViewById(R.id.tv_unit_price);
		TextView tv_discount =  (TextView) window.findViewById(R.id.tv_discount);
		TextView tv_money =  (TextView) window.findViewById(R.id.tv_money);
		Button button =  (Button) window.findViewById(R.id.btn_countersign);
		tv_fpdm.setText(invoiceItem.getInvoiceCode());
		tv_fphm.setText(invoiceItem.getInvoiceNumber());
		tv_product_name.setText(invoiceItem.getGoodsName());
		tv_specifications.setText(invoiceItem.getSpec());
		tv_unit.setText(invoiceItem.getUnit());
		tv_number.setText(invoiceItem.getQuantity());
		tv_unit_price.setText(invoiceItem.getPrice());
		tv_discount.setText(invoiceItem.getDiscountRate());
		tv_money.setText(invoiceItem.getAmount());
		button.setOnClickListener(new InventoryDetailsDismissClickListener(this));
	}
}
