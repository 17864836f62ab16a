/*
 * Lists the items whose name equals the login account and lets the user give part of an item's
 * monthly limit back through a dialog. onCreate creates the list and the shared lists, then
 * loadAll starts a background thread. The static loaders query TaxInvoiceClient, fill primaryItems
 * and typeItems, and signal messageHandler with code 2 after loading items, 3 on a failure and 4
 * after a submit. showFallbackDialog collects invoice types and sorted, unique industry names,
 * then wires popup listeners for the type and industry fields and a confirm listener that leads to
 * submitFallback. No member is chosen here, and the submit targets the login address.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.TextOnlyAdapter;
import com.solreto.TaxInvoice.adapter.TextOnlyAdapter2;
import com.solreto.TaxInvoice.adapter.MonthLimitMoneyRallbackAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthLimitMoneyRallbackActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	MonthLimitMoneyRallbackAdapter listAdapter;
	private TextView titleView;
	private Button backButton;
	List primaryItems;
	List typeItems;
	List invoiceTypes;
	CustomizeCommonDialog fallbackDialog;
	List industryNames ;
	Map selectedParams;
	String  selectedName;
	ProgressDialog progressDialog;
	QueryResult taxClient;
	private TaxInvoiceClient taxService;
    final String logTag=getClass().getSimpleName();
    /**
     * Created with the activity, so the loaders can signal it as soon as loadAll starts.
     */
    Handler messageHandler=new MonthLimitMoneyRallbackHandler(this);
    
    /**
     * start the background thread that loads the list data
     */
    final void loadAll(){
    	// Returns at once, and results arrive through messageHandler.
    	new MonthLimitMoneyRallbackThread(this).start();   
    }

    /**
     * show the invoice types as a drop-down under the edit text
     */
    static void showInvoiceTypePopup(MonthLimitMoneyRallbackActivity activity,EditText text){
    	try{
    		// The popup takes the anchor's width and wraps its content height. It is focusable and
    		// uses the common_pop_window layout. The empty background drawable lets outside
    		// touches dismiss it, and any failure is swallowed.
    		int measuredWidth=text.getMeasuredWidth();
    		View view=activity.getLayoutInflater().inflate(R.layout.common_pop_window, null);
    		PopupWindow window=new PopupWindow(view,measuredWidth,-2,true);
    		ListView popList=(ListView)view.findViewById(R.id.lv_pop_window);
    		popList.setAdapter(new TextOnlyAdapter2(activity,activity.invoiceTypes));
    		popList.setOnItemClickListener(new MonthLimitMoneyRallbackSelectMapListener(activity,text,window));
    		window.setBackgroundDrawable(new ColorDrawable());
    		window.setAnimationStyle(android.R.style.Animation_Dialog);
    		window.update();
    		window.setTouchable(true);
    		window.showAsDropDown(text);
    	}catch(Exception e){}
    }

    /**
     * submit the fallback of the limit back to the own account
     */
    static void submitFallback(MonthLimitMoneyRallbackActivity activity,Map params,String extra,SellerInfo item,String amount){
    	try{
    		activity.taxClient=new QueryResult();
    		// Sends the same arguments as an allocation, except that the login address goes where
    		// a member code would go. Only NumberFormatException becomes code 3, and other
    		// exceptions reach the caller.
    		TaxInvoiceClient.queryTaxItemDetails(LoginReturnData.uinfo,activity.taxClient,LoginReturnData.uinfo.getAddress(),LoginReturnData.uinfo.getAccount(),
    				LoginReturnData.uinfo.getAddress(),item.getTaxNo(),amount,params.get("invoice_zm_bm").toString(),extra);
    		activity.messageHandler.sendEmptyMessage(4);
    	}catch(NumberFormatException e){
    		Log.e(activity.logTag,e.getMessage(),e);
    		activity.messageHandler.sendEmptyMessage(3);
    	}
    }
/**
 * remove the duplicate industry item in the  industry List
 */
    @SuppressWarnings("unchecked")
	void removeDuplicateIndustries(){
    	try{
    		// Uses the same restart-on-removal scan as the allocation screen. For example, sorted
    		// ["X","Y","Y"] drops one "Y" and ends as ["X","Y"]. Any failure is swallowed
    		// silently.
    		industryNames.clear();
    		for(SellerInfo mp:(List<SellerInfo>)primaryItems){
		    	industryNames.add(mp.getTaxNo());
		    }
	
			Collections.sort(industryNames);
			
			for (int i = 0; i < industryNames.size() - 1; i++) { 
				   for (int j = i + 1; j < industryNames.size(); j++) { 
				    if (industryNames.get(i).equals(industryNames.get(j))) { 
				    	industryNames.remove(i); 
				        i = -1; 
				        break; 
				    } 
				   } 
			} 
    	}catch(Exception e){}
    }

    /**
     * show the industries as a drop-down under the edit text
     */
    static void showIndustryPopup(MonthLimitMoneyRallbackActivity activity,EditText text){
    	try{
    		// Lists industryNames through a string select listener, and is built like the type
    		// popup.
    		int measuredWidth=text.getMeasuredWidth();
    		View view=activity.getLayoutInflater().inflate(R.layout.common_pop_window, null);
    		PopupWindow window=new PopupWindow(view,measuredWidth,-2,true);
    		ListView popList=(ListView)view.findViewById(R.id.lv_pop_window);
    		popList.setAdapter(new TextOnlyAdapter(activity,activity.industryNames));
    		popList.setOnItemClickListener(new MonthLimitMoneyRallbackSelectStringListener(activity,text,window));
    		window.setBackgroundDrawable(new ColorDrawable());
    		window.setAnimationStyle(android.R.style.Animation_Dialog);
    		window.update();
    		window.setTouchable(true);
    		window.showAsDropDown(text);
    	}catch(Exception e){}
    }

    /**
     * load the members into the member list
     */
    @SuppressWarnings("unchecked")
    static void loadTaxpayers(MonthLimitMoneyRallbackActivity activity){
    	try{
    		// The member list is replaced only on a non-empty result. Success sends no message,
    		// while failure sends code 3.
    		activity.taxClient=new QueryResult();
    		TaxpayerInfo[] taxpayers=TaxInvoiceClient.queryTaxCategories(LoginReturnData.uinfo,activity.taxClient,LoginReturnData.uinfo.getAddress());
    		if(taxpayers!=null&&taxpayers.length>0){
    			activity.typeItems.clear();
    			List list=new ArrayList();
    			for(TaxpayerInfo taxpayer:taxpayers){
    				list.add(taxpayer);
    			}
    			activity.typeItems.addAll(list);
    		}
    	}catch(Exception e){
    		Log.i(activity.logTag,e.getMessage(),e);
    		activity.messageHandler.sendEmptyMessage(3);
    	}
    }

    /**
     * load the items that belong to the organisation code of the login user
     */
    @SuppressWarnings("unchecked")
    static void loadSellerInfos(MonthLimitMoneyRallbackActivity activity){
    	try{
    		// Clears and refills primaryItems only when items come back. Code 2 is sent even for
    		// an empty result.
    		activity.taxClient=new QueryResult();
    		SellerInfo[] sellers=TaxInvoiceClient.queryTaxItems(LoginReturnData.uinfo,activity.taxClient,LoginReturnData.uinfo.getAddress());
    		if(sellers!=null&&sellers.length>0){
    			activity.primaryItems.clear();
    			for(SellerInfo seller:sellers){
    				// The match here is against the login account, while the allocation screen
    				// matches the login address.
    				if(seller.getName().equals(LoginReturnData.uinfo.getAccount())){
    					activity.primaryItems.add(seller);
    				}
    			}
    		}
    		activity.messageHandler.sendEmptyMessage(2);
    	}catch(Exception e){
    		Log.e(activity.logTag,e.getMessage(),e);
    		activity.messageHandler.sendEmptyMessage(3);
    	}
    }
	/**
	 * show a dialog to give back the monthly limit of the given item
	 * @param mp the item to give back from
	 */
	@SuppressWarnings("unchecked")
	public final void showFallbackDialog(SellerInfo mp){
		try{
		// Used to choose the login data entries whose tax number equals this item's.
		final String  invoiceNo=mp.getTaxNo();
		/**
		 * collect the invoice types of this item that the login data allows
		 */ 
		try{
			// Cleared first so the popup shows only this item's types. A null array throws, is
			// logged here, and the dialog still opens.
			invoiceTypes.clear();
			ClientInfo[] clientList=LoginReturnData.getUinfolist_pmxx();
			BankInfo[] bankList=LoginReturnData.getUinfolist_kpyqx();
			Map tmpMap=null;
			String tmpmc = null;
			String tmpcode =null;
			
			// Adds a type whenever the client's tax number matches and some bank entry's name
			// equals the client's code.
			for (int i=0;i<clientList.length;i++){
				for(int p=0;p<bankList.length;p++){
					if(clientList[i].getTaxNo().equals(invoiceNo)&&bankList[p].getName().equals(clientList[i].getCode())){
						tmpMap=new HashMap();
						tmpmc=clientList[i].getAccount();
						tmpcode=clientList[i].getCode();
						tmpMap.put("invoice_zm_mc",tmpmc);
						tmpMap.put("invoice_zm_bm",tmpcode);
						// contains uses HashMap equality, so a type is skipped only when
						// both name and code match.
						if(!invoiceTypes.contains(tmpMap))
							invoiceTypes.add(tmpMap);
						}
				 	}
			}
		}catch(Exception e){Log.i(logTag,e.getMessage(),e);}
		// Refreshes industryNames from the current primaryItems before the popup can read them.
		removeDuplicateIndustries();
		fallbackDialog=new CustomizeCommonDialog(this);
		View customView=getLayoutInflater().inflate(R.layout.month_limit_money_fallback_dialog_layout, null);
		final EditText typeEdit=(EditText) customView.findViewById(R.id.et_month_limit_money_fallback_dialog_type);
    	final EditText industryEdit=(EditText) customView.findViewById(R.id.et_month_limit_money_fallback_dialog_industry);
    	final EditText moneyEdit=(EditText) customView.findViewById(R.id.et_month_limit_money_fallback_dialog_money);
    	// The suggested amount is the address value minus the contact value, for example "500" and
    	// "120" give "380.0". A non-numeric value throws, the outer catch logs it, and no dialog
    	// shows.
    	if(!TextUtils.isEmpty(mp.getAddress())&&!TextUtils.isEmpty(mp.getContact()))moneyEdit.setText(String.valueOf(Double.parseDouble(mp.getAddress())-(Double.parseDouble(mp.getContact()))));
		// Only click listeners are set here, so focusing a field without tapping opens no popup.
		industryEdit.setOnClickListener(new MonthLimitMoneyRallbackFieldClickListener(this,industryEdit));
		typeEdit.setOnClickListener(new MonthLimitMoneyRallbackSearchClickListener(this,typeEdit));
		fallbackDialog.setContent(customView);
		fallbackDialog.setCancelButton(getString(R.string.cancel));
		// The confirm listener gets the three fields and the item, and reads them when OK is
		// pressed.
		fallbackDialog.setOkButton(getString(R.string.sure), new MonthLimitMoneyRallbackSubmitListener(this,typeEdit,moneyEdit,industryEdit,mp));
		fallbackDialog.getDialog().show();
	}catch(Exception e){Log.e(logTag,e.getMessage(),e);}	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the back button is handled, and it closes the activity.
		case R.id.btn_back:finish();break;
		default:;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_limit_money_fallback_layout);
        getMyApplication().addActivity(this);
        taxService=new TaxInvoiceClient();
        listView=(ListView)findViewById(R.id.lv_month_limit_money_fallback_listview);
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.month_limit_money_rallback_title);
        backButton=(Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
        // The lists are created before the adapter is built from primaryItems and before loadAll
        // starts.
        invoiceTypes=new ArrayList();
        industryNames =new ArrayList();
        typeItems=new ArrayList();
	    primaryItems=new ArrayList();
	    listAdapter=new MonthLimitMoneyRallbackAdapter(this,primaryItems);
	    listView.setAdapter(listAdapter);
	    loadAll();
    }
    @Override
    protected void onDestroy() {
    	// Undoes the addActivity call made in onCreate.
    	getMyApplication().removeActivity(this);
    	super.onDestroy();
    }
}
