/*
 * Reprint screen for an issued invoice. onCreate reads the header, the goods items and an optional
 * form list from the starting intent, and the confirm button turns them into an Invoice that
 * PrintManager sends to the printer. Each item's printed name is built from its unit and unit
 * price fields, and the list type becomes WITH_LIST only when a non-empty form list arrived.
 * Printing happens only when the print manager reports state 3. Any other state raises the
 * 'checkprinter' dialog, whose positive answer reaches onSure and opens the Bluetooth device list.
 * The overridden intent, content and Bluetooth hooks are left empty.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.ui.dialog.DialogAlert;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.Constants;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;

import java.util.List;

public class InvoiceComplementPlayActivity extends BaseIntentActivity implements
		View.OnClickListener,
		OnDialogCallBack {

	/**
	 * Set from the 'data' extra in onCreate. onClick dereferences it without a check, so a missing
	 * extra fails only when confirm is pressed.
	 */
	private InvoiceHeader invoiceData;
	private List itemList;
	/**
	 * Null when the intent carries no 'form' extra, as when InvoiceDetails starts this screen. The
	 * confirm path checks for that.
	 */
	private List formList;
	private Button cancelButton;
	private Button confirmButton;

	@Override
	protected final void onIntentReady() {
	}

	@Override
	protected final void handleBluetoothMessage(Message msg) {
	}

	@Override
	protected final void onIntentData(IntentDataInfo dataInfo) {
	}

	@Override
	protected final void onBluetoothSettingChanged(boolean visible) {

	}

	@Override
	protected final void onContentReady() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_confirm:
			/* 组织发票数据，PrintManager.print() 会把组织好的发票数据发往打印机 */
			Invoice invoice = new Invoice();
			// Machine number and invoice number both take getNumber(). Industry and payee org use
			// getEmail() and getDiscountAmount(), the same fields InvoiceDetails shows as category
			// and payee.
			invoice.setMachine(invoiceData.getNumber());// 机器号
			invoice.setInvoiceNumber(invoiceData.getNumber());// 发票号码
			invoice.setMachineCode(AppConfig.imeiKey);// 终端号
			invoice.setIndustry(invoiceData.getEmail());//所属行业
			invoice.setPayeeOrg(invoiceData.getDiscountAmount());// 收款单位(盖章)
			invoice.setTaxpayerCode(LoginReturnData.uinfo.getInvoiceType());// 纳税人识别号
			// getExtraE() holds the issue time as text. It is parsed and then reformatted, so it
			// must be in a layout parseDateTime accepts.
			invoice.setInvoiceDate(TaxInvoiceUtil.formatDate(TaxInvoiceUtil.parseDateTime(invoiceData.getExtraE())));// 开票日期
			invoice.setPayee(invoiceData.getOpeningAccount());// 收款人
			invoice.setPayer(invoiceData.getPayer());// 付款人
			invoice.setAmount(TaxInvoiceUtil.formatIfNumeric(invoiceData.getTotal()));// 合计金额
			invoice.setRemark(invoiceData.getRemark());
			// Double.valueOf throws NumberFormatException unless getTotal() holds a numeric
			// string, and that ends the click before anything is printed.
			invoice.setAmountInWords(TaxInvoiceUtil.toChineseAmount(Double.valueOf(invoiceData.getTotal())));// 合计金额（中文）
			invoice.setInvoiceCode(invoiceData.getCode());// 发票代码
			invoice.setInstitutionDesignation(invoiceData.getUnit());// 发票机构
			invoice.setPayerId(InvoiceIssuingActivity.toUpper(invoiceData.getPayerIdNo()));// 纳税人识别号
			// Each goods item becomes one detail line. itemList must be non-null, since size() is
			// called without a check.
			for (int i = 0; i < itemList.size(); i++) {
				InvoiceGoodsItem item = (InvoiceGoodsItem) itemList.get(i);
				String goodsName = null;
				//判断1:检查品目(unit)或商品名称是否为空,2:如果都不为空品目和商品名称用空格分隔
				if (!TextUtils.isEmpty(item.getUnit()) && !TextUtils.isEmpty(item.getUnitPrice())) {
					goodsName = item.getUnit() + " " + item.getUnitPrice();
				}else if(!TextUtils.isEmpty(item.getUnit())){
					goodsName = item.getUnit();
				}else{
					goodsName = item.getUnitPrice();
				}
				invoice.addDetail(new InvoiceDetail(// 发票详单
						goodsName,// 货物名称
						TaxInvoiceUtil.formatIfNumeric(item.getAmount()),// 数量
						item.getPrice(), // 单价
						TaxInvoiceUtil.formatIfNumeric(item.getTax())// 税额
				));
			}
			// The default is no list. Only a non-null, non-empty formList attaches forms and
			// switches to WITH_LIST.
			invoice.setListType(Constants.NO_LIST);// 未关联清单
			if (formList != null) {
				if (formList.size() > 0) {
					invoice.setForms(formList);
					invoice.setListType(Constants.WITH_LIST);// 关联清单
				}
			}
			int state = 0;
			PrintManager mPrintManager = PrintManager.getInstance(context);
			// The state is read once. print() is then called on the instance getInstance returns
			// again.
			state = mPrintManager.getState();
			if (state == 3) {// 设备良好
				PrintManager.getInstance(context).print(invoice);
				// finish() runs straight after print() is called, so the screen closes without
				// waiting for any print result.
				finish();
				showToast("补打成功", 1);
			} else {// 不能打印
				// The tag 'checkprinter' passed to show() is what onSure switches on to open the
				// Bluetooth device list.
				Bundle b = new Bundle();
				b.putString(DialogAlert.ARG_TITLE, getString(R.string.prompt));
				b.putString(DialogAlert.ARG_MESSAGE, getString(R.string.invoiceiuusing_check_printer));
				b.putString(DialogAlert.ARG_POSITIVE, getString(R.string.invoiceiuusing_connect));
				b.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
				b.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
				DialogAlert.newInstance(b).show(getSupportFragmentManager(), "checkprinter");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_complement_play_layout);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		invoiceData = (InvoiceHeader) getIntent().getSerializableExtra("data");// 获取详细信息
		itemList = (List) getIntent().getSerializableExtra("list");
		formList = (List) getIntent().getSerializableExtra("form");
	}

	@Override
	public void onDismiss(DialogFragment dialog) {

	}

	@Override
	public void onSure(DialogFragment dialog, int which) {
		// Only the 'checkprinter' tag acts. Positive answers from other dialogs are ignored.
		switch (dialog.getTag()) {
		case "checkprinter":
			// 打开蓝牙配置界面
			BluetoothHelper.getInstance().openDeviceList(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogFragment dialog) {

	}

	@Override
	public void onError(DialogFragment dialog, String msg) {
		// Errors from any dialog surface only as a toast carrying their message.
		showToast(msg, 0);

	}

}
