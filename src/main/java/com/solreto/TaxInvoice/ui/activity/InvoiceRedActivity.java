/*
 * Screen for red-reversing (冲红) an invoice passed in the launching intent under "data". onCreate
 * copies that invoice's code and number into the form and proposes the next unused number from a
 * matching local number-range row, keeping that range in startNo and endNo. saveRedInvoice and
 * printRedInvoice both read invoiceInfo and itemList, which must be filled before either is
 * called. updateLastUsedNo relies on the range that onCreate chose. Printing only happens while
 * PrintManager reports connection state 3.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.BaseBluetoothActivity;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.List;

/**
 * 发票冲红界面
 */
public class InvoiceRedActivity extends BaseBluetoothActivity {
	private TextView titleView;
	private Button backButton;
	private Button invoiceButton;
	/**
	 * These hold the original invoice's code and number and the new invoice's code and number; the
	 * new code starts equal to the original but stays editable, and updateLastUsedNo reads it
	 * back.
	 */
	EditText oldCodeEdit;
	EditText oldNoEdit;
	EditText newCodeEdit;
	EditText newNoEdit;
	private TaxInvoiceClient jstClient = new TaxInvoiceClient();
	ProgressDialog progressDialog;
	/**
	 * saveRedInvoice and printRedInvoice cast every element of itemList to InvoiceGoodsItem, so it
	 * must hold only that type.
	 */
	List itemRecords;
	List itemList;
	QueryResult itemInfo;
	InvoiceHeader invoiceInfo;
	private InvoiceHeader selectedInvoice;
	/**
	 * Bounds (Fpqh, Fpzh) of the number-range row picked in onCreate; both stay null when no row
	 * qualifies.
	 */
	String startNo;
	String endNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a missing "data" extra, is only printed, so the
		// screen stays open with whatever fields were already set.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.invoice_red_layout);
			oldCodeEdit = (EditText) findViewById(R.id.et_invoice_red_oldcode);
			oldNoEdit = (EditText) findViewById(R.id.et_invoice_red_oldno);
			newCodeEdit = (EditText) findViewById(R.id.et_invoice_red_newcode);
			newNoEdit = (EditText) findViewById(R.id.et_invoice_red_newno);
			backButton = (Button) findViewById(R.id.btn_back);
			invoiceButton = (Button) findViewById(R.id.btn_invoce);
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText("发票冲红");
			invoiceButton.setOnClickListener(new RedSubmitClickListener(this));
			backButton.setOnClickListener(new BackClickListener(this));

			Intent intent = getIntent();
			selectedInvoice = (InvoiceHeader) intent.getSerializableExtra("data");
			oldCodeEdit.setText(selectedInvoice.getCode());
			oldNoEdit.setText(selectedInvoice.getNumber());
			newCodeEdit.setText(selectedInvoice.getCode());
			EditText editText = newNoEdit;
			// Only ranges with the same invoice kind and code are considered, scanned in cursor
			// order; the first qualifying row wins.
			Cursor cursor = dbHandler.queryRows(DbConstants.kpyHeadTable, "Fpzl_dm=? and Fp_dm=?", new String[] { selectedInvoice.getKind(), selectedInvoice.getCode() }, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					String Zjsyh = cursor.getString(cursor.getColumnIndex("Zjsyh"));
					String qh = cursor.getString(cursor.getColumnIndex("Fpqh"));
					String zh = cursor.getString(cursor.getColumnIndex("Fpzh"));
					// A range with no recorded last-used number is untouched, so its first number
					// is offered.
					if (TextUtils.isEmpty(Zjsyh)) {
						startNo = qh;
						endNo = zh;
						editText.setText(qh);
						break;
					} else if (Long.parseLong(Zjsyh) >= Long.parseLong(qh) && Long.parseLong(Zjsyh) < Long.parseLong(zh)) {
						String zjsyh = TaxInvoiceUtil.padWithZeros(Long.valueOf(Long.parseLong(Zjsyh) + 1));
						editText.setText(zjsyh);
						startNo = qh;
						endNo = zh;
						break;
					}
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存冲红后的发票及其品目到本地数据库
	 */
	void saveRedInvoice() {
		// Stored rows under this number and code are deleted before the inserts below, and the
		// header delete also matches the logged-in user's address.
		dbHandler.deleteInvoiceByKey(DbConstants.invoiceTable, "" + invoiceInfo.getNumber(), "" + invoiceInfo.getCode(),
				LoginReturnData.getUinfo().getAddress());
		dbHandler.deletePinmu(DbConstants.invoiceItemTable, "" + invoiceInfo.getNumber(), "" + invoiceInfo.getCode());
		// These values are built outside the try, so an ExtraE shorter than 14 characters throws
		// StringIndexOutOfBoundsException to the caller after the deletes above have already run.
		ContentValues values = new ContentValues();
		values.put("tk_daima", invoiceInfo.getCode());
		values.put("tk_haoma", invoiceInfo.getNumber());
		values.put("tk_fpzl_dm", invoiceInfo.getKind());
		values.put("tk_login_zhanghao", invoiceInfo.getOpeningBank());
		values.put("tk_login_name", invoiceInfo.getOpeningAccount());
		values.put("tk_dengji_xuhao", invoiceInfo.getQuantity());
		values.put("tk_fukuanfang", invoiceInfo.getPayer());
		values.put("tk_total_money", invoiceInfo.getTotal());
		// yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
		values.put("tk_time",
				invoiceInfo.getExtraE().substring(0, 4) + "-" + invoiceInfo.getExtraE().substring(4, 6) + "-"
				+ invoiceInfo.getExtraE().substring(6, 8) + " " + invoiceInfo.getExtraE().substring(8, 10) + ":"
				+ invoiceInfo.getExtraE().substring(10, 12) + ":" + invoiceInfo.getExtraE().substring(12, 14));
		values.put("tk_hangye", invoiceInfo.getEmail());
		values.put("tk_sujgmc", invoiceInfo.getUnit());
		values.put("tk_jddm", invoiceInfo.getCode());
		values.put("tk_state", invoiceInfo.getState());
		// Only exceptions are caught here; an item insert that returns 0 or less is just logged
		// and the loop continues, so some items may be stored while others are not.
		try {
			dbHandler.insertRow(values, DbConstants.invoiceTable);
			for (int i = 0; i < itemList.size(); i++) {
				InvoiceGoodsItem item = (InvoiceGoodsItem) itemList.get(i);
				ContentValues itemValues = new ContentValues();
				// Item columns take differently named getters, e.g. pm_daima gets the goods name
				// and pm_money the tax; keep these pairings when changing the table.
				itemValues.put("pm_daima", item.getGoodsName());
				itemValues.put("pm_haoma", item.getSpec());
				itemValues.put("pm_xuhao", item.getGoodsCode());
				itemValues.put("pm_pinmu", item.getUnit());
				itemValues.put("pm_money", item.getTax());
				itemValues.put("pm_shuliang", item.getPrice());
				itemValues.put("pm_danjia", item.getAmount());
				itemValues.put("pm_zmdm", item.getExtraC());
				if (dbHandler.insertRow(itemValues, DbConstants.invoiceItemTable) > 0L) {
					Log.i("操作成功！", "操作成功！");
				} else {
					Log.i("操作失败！", "操作失败！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新开票员号段的最近使用号码
	 */
	void updateLastUsedNo() {
		ContentValues values = new ContentValues();
		// Saving the used number lets onCreate offer Zjsyh + 1 next time. The row is matched by
		// startNo and endNo from onCreate, by the original invoice's kind, and by whatever code
		// the field now holds.
		values.put("Zjsyh", newNoEdit.getText().toString());
		// startNo and endNo are null if onCreate found no qualifying range; the updated-row count
		// only chooses which log line is written.
		if (dbHandler.updateRows(DbConstants.kpyHeadTable, values, "Fpzl_dm=? and Fp_dm=? and Fpqh=? and Fpzh=?",
				new String[] { selectedInvoice.getKind(), newCodeEdit.getText().toString(), startNo, endNo }) > 0) {
			Log.i("TAG", "------------------------->开票员号段修改成功！");
		} else {
			Log.i("TAG", "------------------------->开票员号段修改失败！");
		}
	}

	/**
	 * 打印冲红发票
	 */
	void printRedInvoice() {
		try {
			// The printed invoice takes its header fields from invoiceInfo, its machine code from
			// AppConfig.imeiKey and its date from ExtraE reformatted by formatCompactDate.
			Invoice receipt = new Invoice();
			receipt.setInvoiceNumber(invoiceInfo.getNumber());
			receipt.setInvoiceCode(invoiceInfo.getCode());
			receipt.setMachineCode(AppConfig.imeiKey);
			receipt.setIndustry(invoiceInfo.getEmail());
			receipt.setPayeeOrg(invoiceInfo.getDiscountAmount());
			receipt.setTaxpayerCode(invoiceInfo.getTaxAmount());
			receipt.setPayer(invoiceInfo.getPayer());
			receipt.setInstitutionDesignation(invoiceInfo.getUnit());
			Log.i("TIME_FORMART", TaxInvoiceUtil.formatCompactDate(invoiceInfo.getExtraE()).toString());
			receipt.setInvoiceDate(TaxInvoiceUtil.formatCompactDate(invoiceInfo.getExtraE()).toString());
			receipt.setPayee(invoiceInfo.getOpeningAccount());
			receipt.setPayer(invoiceInfo.getPayer());
			receipt.setRemark(invoiceInfo.getRemark());
			receipt.setAmount(invoiceInfo.getTotal());
			receipt.setAmountInWords(invoiceInfo.getTotalInWords());
			receipt.setMachine(invoiceInfo.getNumber());
			// One InvoiceDetail per goods item, in itemList order, built from unit, amount, price
			// and tax.
			for (int i = 0; i < itemList.size(); i++) {
				InvoiceGoodsItem item = (InvoiceGoodsItem) itemList.get(i);
				receipt.addDetail(new InvoiceDetail(item.getUnit(), item.getAmount(), item.getPrice(), item.getTax()));
			}
			// Unless connectionState equals 3, nothing is printed and no message is shown.
			if (PrintManager.connectionState == 3) {
				PrintManager.getInstance(context).print(receipt);
			}
		} catch (Exception e) {
			e.getMessage();
			// Any failure while building or printing shows the timeout dialog with code "101012".
			TaxDialogUtil.showTimeoutDialog(this, "101012");
		}
	}

	/**
	 * Both Bluetooth callbacks are final and empty, so this screen ignores Bluetooth setting
	 * changes and messages.
	 */
	@Override
	protected final void onBluetoothSettingChanged(boolean visible) {

	}

	@Override
	protected final void handleBluetoothMessage(Message msg) {

	}

	/**
	 * Created when the activity object is constructed, before onCreate, with this activity passed
	 * to RedResultHandler.
	 */
	Handler handler = new RedResultHandler(this);

}
