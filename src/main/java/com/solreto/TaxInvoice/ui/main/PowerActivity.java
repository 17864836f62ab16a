/*
 * Shows the permissions tab. StaffLoadTask runs when the view is created and again on each tap of
 * the refresh button. The operator and kind fields open drop-down popups only when the user is
 * online and their data is present. Both popups wrap one inflated popup layout and are rebuilt,
 * sized to their anchor's width, on every click. The operator popup lists only entries whose flag
 * is "1".
 */
package com.solreto.TaxInvoice.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.InvoiceTypeAdapter;
import com.solreto.TaxInvoice.adapter.PowerListAdapter;
import com.solreto.TaxInvoice.adapter.TextListAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class PowerActivity extends BaseFragment implements View.OnClickListener {
	// Views
	TextView operatorView;
	TextView accountView;
	TextView kindView;

	TextView readQuotaView;
	TextView cacheMoneyView;
	TextView jurisdictionRateView;
	ListView infoListView;

	TextView textView;
	TextView rentalView;
	TextView quotaView;
	TextView mayReadView;
	private Button renovationButton;
	LinearLayout contextLayout;
	ScrollView scrollView;

	public TaxpayerInfo[] operatorArray;
	ProductInfo[] userInfoArray;
	SellerInfo[] jurisdictionArray;
	QueryResult accountDao;
	TaxInvoiceClient dataDao;
	private TextListAdapter operatorAdapter;
	/**
	 * Stays null until loaded, and a tap on the operator field does nothing while it is null.
	 */
	List allOperators;
	List filteredOperators;
	List operatorList;
	List accountList;
	/**
	 * Created eagerly, unlike the other lists, which start as null.
	 */
	List quotaList = new ArrayList();
	PowerListAdapter kindAdapter;
	List kindList;
	private InvoiceTypeAdapter kindPopupAdapter;
	private ListView operatorPopupList;
	private ListView kindPopupList;
	ProgressDialog progressDialog;
	
	private View rootView;
	private View popupView;
	PopupWindow operatorPopup;
	PopupWindow kindPopup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(R.layout.main_power, container, false);
		operatorView = (TextView) rootView.findViewById(R.id.tv_operator);
		accountView = (TextView) rootView.findViewById(R.id.tv_account);
		kindView = (TextView) rootView.findViewById(R.id.tv_kind);
		readQuotaView = (TextView) rootView.findViewById(R.id.tv_read_quota);
		cacheMoneyView = (TextView) rootView.findViewById(R.id.tv_cache_money);
		jurisdictionRateView = (TextView) rootView
				.findViewById(R.id.tv_jurisdiction_tate);
		infoListView = (ListView) rootView.findViewById(R.id.list);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		textView = (TextView)rootView.findViewById(R.id.tv_text);
		rentalView = (TextView)rootView.findViewById(R.id.tv_rental);
		quotaView = (TextView)rootView.findViewById(R.id.tv_quota);
		mayReadView = (TextView)rootView.findViewById(R.id.tv_may_read);
		renovationButton = (Button)rootView.findViewById(R.id.btn_renovation);
		contextLayout = (LinearLayout)rootView.findViewById(R.id.linearLayout_context);
		
		
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once with no parent; both PopupWindow objects built in onClick wrap this same
		// view.
		popupView = layoutInflater.inflate(
				R.layout.query_popwind, null, true);

		// Both lookups search the same popupView for lv_pop_window, so both fields are the same
		// ListView. Each popup sets its own adapter and item listener on it before showing.
		operatorPopupList = (ListView) popupView
				.findViewById(R.id.lv_pop_window);
		kindPopupList = (ListView) popupView
				.findViewById(R.id.lv_pop_window);

		operatorView.setOnClickListener(this);
		renovationButton.setOnClickListener(this);
		kindView.setOnClickListener(this);

		dataDao = new TaxInvoiceClient();
		progressDialog = new ProgressDialog(getActivity());
		// Starts empty, so the kind popup stays closed until entries are added.
		kindList = new ArrayList();
		
		new StaffLoadTask(this, (byte) 0).execute();

		return rootView;
	}

	@Override
	public void onClick(View v) {

		// Widths come from the anchor views at click time, after layout, so each popup matches its
		// field.
		operatorPopup = new PopupWindow(popupView,
				operatorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		kindPopup = new PopupWindow(popupView, kindView.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		switch (v.getId()) {
		case R.id.tv_operator:
			if ((LoginReturnData.uinfo.isOnline())
					&& (allOperators != null)) {
				showOperatorPopup();
			}
			break;
		case R.id.tv_kind:
			if ((LoginReturnData.uinfo.isOnline())
					&& (kindList.size() > 0)) {
				// The adapter is rebuilt from kindList each time, so the popup reflects the list's
				// current contents.
				kindPopupAdapter = new InvoiceTypeAdapter(this
						.getActivity(), kindList);
				kindPopupList.setAdapter(kindPopupAdapter);
				// Making the popup focusable and giving it a background lets it take touches and
				// close on a tap outside it.
				kindPopup.setFocusable(true);
				kindPopup.setBackgroundDrawable(new BitmapDrawable());
				if (kindPopup.isShowing()) {
					kindPopup.dismiss();
				} else {
					kindPopup.showAsDropDown(kindView, 0, 0);
				}
				kindPopupList.setOnItemClickListener(new PowerItemClickListener(
						this));
			}
			break;
		case R.id.btn_renovation:
			// Refresh starts a new StaffLoadTask for this fragment.
			new StaffLoadTask(this, (byte) 0).execute();
			break;
		default:
			break;
		}

	}

	private void showOperatorPopup() {
		// Keeps only entries whose getFlag equals "1"; TextUtils.equals treats a null flag as no
		// match. Example: flags "1", "0" and null keep only the first entry. Each element is cast
		// to TaxpayerInfo.
		filteredOperators = new ArrayList();
		for (int i = 0; i < allOperators.size(); i++) {
			String qxlx = ((TaxpayerInfo) allOperators
					.get(i)).getFlag();
			if (TextUtils.equals("1", qxlx)) {
				filteredOperators.add(allOperators.get(i));
			}
		}
		operatorAdapter = new TextListAdapter(this
				.getActivity(), filteredOperators);
		operatorPopupList.setAdapter(operatorAdapter);
		operatorPopup.setFocusable(true);
		operatorPopup.setBackgroundDrawable(new BitmapDrawable());
		if (operatorPopup.isShowing()) {
			operatorPopup.dismiss();
		} else {
			operatorPopup.showAsDropDown(operatorView, 0, 0);
		}
		// Item taps in the operator popup go to PowerAllocationClickListener with this fragment.
		operatorPopupList.setOnItemClickListener(new PowerAllocationClickListener(
				this));
	}
}
