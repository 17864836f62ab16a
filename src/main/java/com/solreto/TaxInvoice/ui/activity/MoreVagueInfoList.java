/*
 * Shows the records from a finished invoice search, which arrive as a serializable list of
 * InvoiceRecord under the "list" extra. onCreate turns each record into an InvoiceInfo, sorts the
 * list with InvoiceTimeComparator2 and takes the totals from the first record. Tapping a row
 * either opens an action dialog whose four buttons each receive the invoice and the dialog, or
 * starts MoreVagueInfoListQueryTask for that invoice's code and number.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.InvoiceInfoAdapter;
import com.solreto.TaxInvoice.model.InvoiceInfo;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreVagueInfoList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button backButton;

	private TextView titleView, moneyView,frameView;

	private ListView listView;
	
	private List rawInvoices;
	
	/**
	 * Sorted InvoiceInfo rows that back the adapter; onItemClick looks rows up by list position,
	 * so this list must stay in the adapter's order.
	 */
	public List invoices;

	
	private InvoiceInfoAdapter invoiceAdapter;

	private MyApplication app7;
	
	ProgressDialog progressDialog;
	
	InvoiceHeader detailService;
	
	List detailList;
	//标记发票状态
	String recordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app7 = (MyApplication) getApplication();
		app7.addActivity(this);
		setContentView(R.layout.activity_morevagueinfo_listview);
		backButton = (Button) this
				.findViewById(R.id.btn_back);
		titleView = (TextView) this
				.findViewById(R.id.tv_title);
		listView = (ListView) this.findViewById(R.id.listView);
		moneyView = (TextView) this.findViewById(R.id.tv_sum_money);
		frameView = (TextView) this.findViewById(R.id.tv_sum_frame);
		// The extra must be present and non-empty, because the loop sizes itself on it and the
		// totals read element 0.
		rawInvoices = (List) this.getIntent().getSerializableExtra("list");
		progressDialog = new ProgressDialog(this);

		invoices = new ArrayList();
		for(int i=0;i<rawInvoices.size();i++){
			InvoiceInfo invoice = new InvoiceInfo();
			invoice.setTk_daima(((InvoiceRecord)rawInvoices.get(i)).getInvoiceCode());
			invoice.setTk_haoma(((InvoiceRecord)rawInvoices.get(i)).getInvoiceNumber());
			invoice.setTk_total_money(((InvoiceRecord)rawInvoices.get(i)).getTotalMoney());
			invoice.setTk_time(((InvoiceRecord)rawInvoices.get(i)).getIssueDate());
			// The formatted amount replaces the raw value set a few lines above.
			invoice.setTk_total_money(TaxInvoiceUtil.formatIfNumeric(((InvoiceRecord)rawInvoices.get(i)).getTotalMoney()));
			invoice.setTk_state(((InvoiceRecord)rawInvoices.get(i)).getStatus());
			invoices.add(invoice);
		}
		//对发票进行排序；
		Collections.sort(invoices, new InvoiceTimeComparator2());

		backButton.setOnClickListener(this);
		// listView item点击查询相应的发票详情；
		listView.setOnItemClickListener(this);
		titleView.setText("发票信息");
		// The count and amount come from the first raw record only; they are not summed over the
		// rows.
		frameView.setText(((InvoiceRecord)rawInvoices.get(0)).getTotalCount());
		moneyView.setText("￥"+((InvoiceRecord)rawInvoices.get(0)).getTotalAmount());
		invoiceAdapter = new InvoiceInfoAdapter(MoreVagueInfoList.this, invoices, false);
		listView.setAdapter(invoiceAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InvoiceInfo invoice = (InvoiceInfo) invoices.get(position);
		
		// Only rows with status 1 and a positive amount get the action dialog, and the amount must
		// parse as a number or parseDouble throws. For example, status 1 with amount 0 falls
		// through to the detail query.
		if (invoice.getTk_state().equals("1")
				&& Double.parseDouble(invoice.getTk_total_money()) > 0) {
			
			AlertDialog dlg = new AlertDialog.Builder(MoreVagueInfoList.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			// The custom layout is set on the dialog's window after show() has been called.
			window.setContentView(R.layout.dialog_business);
			// 设置窗口里面的内容
			Button details_btn = (Button) window.findViewById(R.id.bt_details);
			Button dozen_btn = (Button) window.findViewById(R.id.bt_dozen);
			Button cancellation_btn = (Button) window
					.findViewById(R.id.bt_cabcellation);
			Button rush_red_btn = (Button) window
					.findViewById(R.id.bt_rush_red);
			details_btn.setOnClickListener(new MoreVagueInfoListRecordListener(this, invoice,dlg));
			dozen_btn.setOnClickListener(new MoreVagueInfoListDozenListener(this, invoice,dlg));
			cancellation_btn.setOnClickListener(new MoreVagueInfoListCancelListener(this, invoice,dlg));
			rush_red_btn.setOnClickListener(new MoreVagueInfoListRedListener(this, invoice,dlg));
			
		}else{
			// Marks the request as a plain record lookup before the task starts.
			recordType = "RECORD";
			new MoreVagueInfoListQueryTask(this, (byte) 0).execute(new String[] { invoice.getTk_daima(),invoice.getTk_haoma() });
		}
		
		
	}

}
