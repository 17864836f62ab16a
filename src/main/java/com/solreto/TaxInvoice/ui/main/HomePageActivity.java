/*
 * Shows the logged-in taxpayer's details, the invoice types they may issue, a running amount, a
 * carrier icon and the printer connection state, and sends taps on its tiles to other screens.
 * Invoice issuing, tapped directly or reached through a QR scan result, goes through
 * handleInvoiceStart. That method checks the permissions and ranges held in LoginReturnData and
 * sets the static fpzl_bm invoice-type code before the issuing screen starts. The Bluetooth image
 * and text are static fields, and onResume refreshes them along with the totals. Printer
 * connection is handed to a listener set through setBluetoothListener.
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.BluetoothSettingListener;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.ui.activity.BlankContinuousInvalid;
import com.solreto.TaxInvoice.ui.activity.BusinessDisposeActivity;
import com.solreto.TaxInvoice.ui.activity.CaptureActivity;
import com.solreto.TaxInvoice.ui.activity.ExchangeUnitsActivity;
import com.solreto.TaxInvoice.ui.activity.InvoiceIssuingActivity;
import com.solreto.TaxInvoice.ui.activity.MoreVagueInfo;
import com.solreto.TaxInvoice.ui.activity.SystemHelpActivity;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ProductInfo;

import java.text.DecimalFormat;

public class HomePageActivity extends BaseFragment implements View.OnClickListener
{
    /**
     * Static, so they are reachable without an instance; both are reassigned each time
     * onCreateView runs.
     */
    public static ImageView bluetoothStatusImage;

    public static TextView bluetoothStateText;
    private LinearLayout invoiceWriteLayout;
    private LinearLayout qrcodeLayout;
    private TextView invoiceUsesDozenText;
    private TextView rushRedText;
    private TextView writeCancellationText;
    private TextView nullCancellationText;
    private TextView recordText;
    private TextView userHelpText;
    private TextView bluetoothConnectText;
    private ImageView operatorImage;
    private TextView maintainText;
    private View rootView;
    private ClientConfig userInfo;
    private SharedPreferences userConfig;
    private BluetoothSettingListener bluetoothListener;
	
	/**
	 * Scans for the first entry whose unit equals the code and stops there; an empty array yields
	 * false.
	 */
	private static boolean containsCode(ProductInfo[] _ProductInfos,String _code)
	{
		boolean flag = false;
		for (int i = 0; i < _ProductInfos.length; i++)
		{
			if (_ProductInfos[i].getUnit().equals(_code))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Branches on which of the codes 51 and 53 appear among the ranges. Only 51 or only 53 sets
	 * fpzl_bm to that code and starts the intent at once; both opens a chooser dialog whose two
	 * buttons receive the intent; neither does nothing and shows no toast. Permissions are checked
	 * before ranges, so a user lacking both sees only the permission message.
	 */
	private void handleInvoiceStart(Intent intent)
	{
		if(LoginReturnData.getUinfolist_kpyqx() != null && LoginReturnData.getUinfolist_kpyqx().length > 0)
		{
			if(LoginReturnData.getUinfolist_kpyhd() != null && LoginReturnData.getUinfolist_kpyhd().length > 0)
			{
				if (containsCode(LoginReturnData.getUinfolist_kpyhd(), "51")
						&& !containsCode(LoginReturnData.getUinfolist_kpyhd(), "53"))
				{
					LoginReturnData.fpzl_bm = "51";
					this.startActivity(intent);
				}
				else if (!containsCode(LoginReturnData.getUinfolist_kpyhd(), "51")
						&& containsCode(LoginReturnData.getUinfolist_kpyhd(), "53"))
				{
					LoginReturnData.fpzl_bm = "53";
					this.startActivity(intent);
				}
				else if (containsCode(LoginReturnData.getUinfolist_kpyhd(), "51")
						&& containsCode(LoginReturnData.getUinfolist_kpyhd(), "53"))
				{
					// The dialog is shown first and then its window content is replaced with the
					// chooser layout; each button's listener is given the dialog and the intent.
					AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
							.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(true);
					dialog.setCancelable(true);
					Window window = dialog.getWindow();
					window.setContentView(R.layout.species_listview);
					Button juanshi = (Button) window.findViewById(R.id.bt_juanshi);
					Button pingtui = (Button) window.findViewById(R.id.bt_pingtui);
					juanshi.setOnClickListener(new RollInvoiceClickListener(this, dialog, intent));
					pingtui.setOnClickListener(new FlatInvoiceClickListener(this, dialog, intent));
				}
			}
			else
			{
				showToast("您没有开票号段，请联系管理员");
			}
		}
		else
		{
			showToast("您没有开票员权限，请联系管理员");
		}
	}

    /**
     * Must be set before the connect tile is tapped while the printer is not connected, since
     * onClick calls this listener without a null check.
     */
    public final void setBluetoothListener(BluetoothSettingListener listener)
    {
        this.bluetoothListener = listener;
    }

    /**
     * Request code 10 matches the scan launch in onClick, and -1 is Activity.RESULT_OK. The
     * returned intent is retargeted to the issuing screen, so its extras travel along, then it
     * goes through the same checks as a direct tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10)
        {
            if (resultCode == -1)
            {
                data.setClass(getActivity(), InvoiceIssuingActivity.class);
                handleInvoiceStart(data);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Stays null for cases that act directly, so nothing extra is started after the switch.
        Intent _intent = null;
        switch (view.getId())
        {
            case R.id.tv_invoice_write:
            handleInvoiceStart(new Intent(getActivity(), InvoiceIssuingActivity.class));
            break;
            case R.id.tv_bluetooth_connect:
            // Reads the static connectionState, while onResume asks
            // PrintManager.getInstance().getState(); in both places 3 is the state shown as
            // already connected.
            if (PrintManager.connectionState == 3)
                showToast("你已经连接了打印机"); else
                    bluetoothListener.connectionBluetooth();
            break;
            case R.id.tv_qrcode:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_write_cancellation:
                _intent = new Intent(getActivity(), BusinessDisposeActivity.class);
                _intent.putExtra("ACTIVITY_TYPE", "WRESE_CABCELLATION");
                break;
            case R.id.tv_rush_red:
                // Enabled users, labelled "(双定户)" in onCreateView, get a toast, and the break
                // leaves _intent null, so no screen opens.
                if (userInfo.isEnabled()) {
                    showToast("双定户不能进行冲红");
                    break;
                }
                _intent = new Intent(getActivity(), BusinessDisposeActivity.class);
                _intent.putExtra("ACTIVITY_TYPE", "RUSH_RED");
                break;
            case R.id.tv_null_cancellation:
                _intent = new Intent(getActivity(), BlankContinuousInvalid.class);
                break;
            case R.id.tv_record:
                _intent = new Intent(getActivity(), MoreVagueInfo.class);
                break;
            case R.id.tv_maintain:
                _intent = new Intent(getActivity(), ExchangeUnitsActivity.class);
                // The name extra is added only when the taxpayer name view has text, but sbh is
                // always sent, possibly as an empty string.
                if (!TextUtils.isEmpty(this.taxpayerNameText.getText().toString())) {
                    _intent.putExtra("name", this.taxpayerNameText.getText().toString());
                }
                _intent.putExtra("sbh", this.taxpayerIdText.getText().toString());
                break;
            case R.id.tv_invoice_uses_dozen:
                _intent = new Intent(getActivity(), BusinessDisposeActivity.class);
                _intent.putExtra("ACTIVITY_TYPE", "USES_DOZEN_TYPE");
                break;
            case R.id.tv_user_help:
                _intent = new Intent(getActivity(), SystemHelpActivity.class);
                _intent.putExtra("flag", "1");
                break;
            // Tapping the status text opens the device list itself instead of going through
            // bluetoothListener.
            case R.id.bluetooth_state:
                if (PrintManager.connectionState == 3) {
                    showToast("你已经连接了打印机");
                } else {
                    BluetoothHelper.getInstance().openDeviceList(getActivity());
                }
                break;
        }
        if (_intent != null)
            startActivity(_intent);
    }
	
	/**
	 * Bound in onCreateView; the taxpayer name and id views are read back in onClick to fill the
	 * maintain screen's extras.
	 */
	private TextView taxpayerNameText;
	private TextView taxpayerIdText;
	private TextView invoiceClerkText;
	private TextView userTypeText;
	private TextView ticketTypeText;
	private TextView alreadyMoneyText;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Does not call super.onCreateView, so BaseFragment's database handler is never created
		// for this fragment.
		rootView = inflater.inflate(R.layout.main_homepage, container, false);
		// A failure while binding views or reading user data is reported with one toast, and the
		// partly bound view is still returned.
		try {
            this.taxpayerNameText = (TextView) rootView.findViewById(R.id.tv_taxpayer);
            this.taxpayerIdText = (TextView) rootView.findViewById(R.id.tv_taxpayer_id);
            this.invoiceClerkText = (TextView) rootView.findViewById(R.id.tv_invoice_clerk);
            this.userTypeText = (TextView) rootView.findViewById(R.id.tv_user_type);
            this.alreadyMoneyText = (TextView) rootView.findViewById(R.id.tv_already_money);
            this.invoiceUsesDozenText = ((TextView) rootView.findViewById(R.id.tv_invoice_uses_dozen));
            this.bluetoothConnectText = ((TextView) rootView.findViewById(R.id.tv_bluetooth_connect));
            this.invoiceWriteLayout = ((LinearLayout) rootView.findViewById(R.id.tv_invoice_write));
            this.qrcodeLayout = ((LinearLayout) rootView.findViewById(R.id.tv_qrcode));
            this.writeCancellationText = ((TextView) rootView.findViewById(R.id.tv_write_cancellation));
            this.nullCancellationText = ((TextView) rootView.findViewById(R.id.tv_null_cancellation));
            this.userHelpText = ((TextView) rootView.findViewById(R.id.tv_user_help));
            this.ticketTypeText = ((TextView) rootView.findViewById(R.id.tv_ticket_type));
            this.rushRedText = ((TextView) rootView.findViewById(R.id.tv_rush_red));
            this.recordText = ((TextView) rootView.findViewById(R.id.tv_record));
            bluetoothStatusImage = ((ImageView) rootView.findViewById(R.id.img_bt_isOpened));
            this.operatorImage = ((ImageView) rootView.findViewById(R.id.img_operator));
            this.maintainText = ((TextView) rootView.findViewById(R.id.tv_maintain));
            bluetoothStateText = ((TextView) rootView.findViewById(R.id.bluetooth_state));
            this.bluetoothConnectText.setOnClickListener(this);
            this.invoiceWriteLayout.setOnClickListener(this);
            this.qrcodeLayout.setOnClickListener(this);
            this.invoiceUsesDozenText.setOnClickListener(this);
            this.writeCancellationText.setOnClickListener(this);
            this.rushRedText.setOnClickListener(this);
            this.recordText.setOnClickListener(this);
            this.nullCancellationText.setOnClickListener(this);
            this.maintainText.setOnClickListener(this);
            this.userHelpText.setOnClickListener(this);
            bluetoothStateText.setOnClickListener(this);
            this.userInfo = LoginReturnData.getUinfo();
            LoginReturnData.getUinfolist_kpyqx();
            this.userConfig = getActivity().getSharedPreferences("user_config",
                    Context.MODE_PRIVATE);
            // A missing login user is replaced with an empty ClientConfig, so onClick and onResume
            // still have an object to call isEnabled on.
            if (this.userInfo == null) {
                this.userInfo = new ClientConfig();
            } else {
                // The taxpayer name, id and clerk views are filled from the phone, address and
                // tax-id getters in that order.
                this.taxpayerNameText.setText(this.userInfo.getPhone());
                this.taxpayerIdText.setText(this.userInfo.getAddress());
                this.invoiceClerkText.setText(this.userInfo.getTaxId());

                this.userTypeText.setText(this.userInfo.isEnabled() ? "(双定户)" : "(查账征收户)");
            }
            // The stored vpdn_type picks the carrier icon; an empty value or any value other than
            // the two checked falls back to the cdma drawable.
            String str = this.userConfig.getString("vpdn_type", "");
            if (str.equals("移动")) {
                this.operatorImage.setBackgroundResource(R.drawable.gsm);
            } else if (str.equals("联通")) {
                this.operatorImage.setBackgroundResource(R.drawable.wcdma);
            } else {
                this.operatorImage.setBackgroundResource(R.drawable.cdma);
            }
        } catch (Exception e)
        {
            showToast("初始化首页失败");
        }
		return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Permissions are read again on each resume, so changes made on other screens show when
        // the user returns.
        BankInfo[] kpyqxArray = LoginReturnData.getUinfolist_kpyqx();
        DecimalFormat df = new DecimalFormat("0.00");
        if (kpyqxArray != null)
        {
            // Two entries give the combined label and more than two the generic one. With one
            // entry, code 51 or 53 picks its own label and any other code leaves the label as it
            // was, as zero entries do.
            if (kpyqxArray.length == 2) {
                this.ticketTypeText.setText(getString(R.string.fplx_dm_51_and_53));
            }
            if (kpyqxArray.length == 1)
                if (TextUtils.equals(kpyqxArray[0].getCode(), "51")) {
                    this.ticketTypeText.setText(getString(R.string.fplx_dm_51));
                } else if (TextUtils.equals(kpyqxArray[0].getCode(), "53")) {
                    this.ticketTypeText.setText(getString(R.string.fplx_dm_53));
                }
            if (kpyqxArray.length > 2) {
                this.ticketTypeText.setText(getString(R.string.fplx_dm_more));
            }
            // Non-enabled users see the sum of each entry's tax number, formatted with two
            // decimals; e.g. 120.5 and 30 show ￥150.50. Enabled users see the sum of max count
            // minus tax number per entry, concatenated as a plain Double; e.g. 500 and 120.5 give
            // ￥379.5. A value that is not numeric throws NumberFormatException, which is not
            // caught here.
            if (!this.userInfo.isEnabled()) {
                Double valueNase = Double.valueOf(0.0D);
                for (int i = 0; i < kpyqxArray.length; i++) {
                    valueNase = Double.valueOf(valueNase.doubleValue() + Double.parseDouble(kpyqxArray[i].getTaxNo()));
                }
                this.alreadyMoneyText.setText("￥" + df.format(valueNase));
            } else {
                Double valueNase = Double.valueOf(0.0D);
                for (int i = 0; i < kpyqxArray.length; i++) {
                    valueNase = Double.valueOf(valueNase.doubleValue() + (Double.parseDouble(kpyqxArray[i].getMaxCount()) - Double.parseDouble(kpyqxArray[i].getTaxNo())));
                }
                this.alreadyMoneyText.setText("￥" + valueNase);
            }
        } else {
            showToast(getString(R.string.kpyqx_is_null));
        }
        // State 3 sets the opened icon and green text; any other state sets the closed icon and
        // orange text.
        if (PrintManager.getInstance().getState() != 3) {
            bluetoothStatusImage.setBackgroundResource(R.drawable.bt_closed);
            bluetoothStateText.setText(getString(R.string.not_already_bluetooth));
            bluetoothStateText.setTextColor(getResources().getColor(R.color.orange));
        } else {
            bluetoothStatusImage.setBackgroundResource(R.drawable.bt_opened);
            bluetoothStateText.setText(getString(R.string.already_bluetooth));
            bluetoothStateText.setTextColor(getResources().getColor(R.color.homepage_info_text_green));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
