/*
 * Shows monthly limit items on two swipeable pages and lets the user allocate part of an item's
 * limit to a member through a dialog. onCreate builds both pages and the shared lists, then
 * loadData starts a background thread. The static loaders query TaxInvoiceClient, put items whose
 * name equals the login address into primaryItems and all others into secondaryItems, fill the
 * member list, and signal messageHandler with code 2, 3 or 4. showAllocationDialog builds the
 * invoice types and deduplicated industry names from the login data, then wires popup, focus and
 * confirm listeners whose choices lead to submitAllocation. The tab buttons and page swipes both
 * keep the tab highlight matched to the visible page.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.CompetencedAdapter;
import com.solreto.TaxInvoice.adapter.TextOnlyAdapter;
import com.solreto.TaxInvoice.adapter.TextOnlyAdapter2;
import com.solreto.TaxInvoice.adapter.SimpleTextAdapter;
import com.solreto.TaxInvoice.adapter.MonthLimitMoneyAdapter;
import com.solreto.TaxInvoice.adapter.ViewPagerAdapter;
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

public class MonthLimitMoneyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ListView competenceList;
    private ListView competencedList;

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private List<View> pageViews;
    private Button competenceButton;
    private Button competencedButton;
    /**
     * Raw lists shared by the adapters, the popups and the loaders. They are created in onCreate,
     * so nothing may read them before onCreate has run.
     */
    List primaryItems ;
    List secondaryItems;
    List invoiceTypes;
    List industryNames ;
    List typeItems;
    MonthLimitMoneyAdapter competenceAdapter;
    CompetencedAdapter competencedAdapter;
    CustomizeCommonDialog allocationDialog;
    private Button backButton;
    private TextView titleView;
    ProgressDialog progressDialog;
	Map selectedParams;
	String  selectedName;
	/**
	 * Each query or submit replaces this with a fresh QueryResult before passing it to
	 * TaxInvoiceClient, so it only holds the outcome of the latest call.
	 */
	QueryResult taxClient;
	TaxpayerInfo selectedInvoice;
	private TaxInvoiceClient taxService;
    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    final String logTag=getClass().getSimpleName();
	
    /**
     * whether the invoice type list already holds a type with the same invoice_zm_bm
     * @param obj The Map Object
     * @return true if a type with the same code is in the list
     */
    private boolean containsInvoiceType(Map obj){
	   	// Matches on the code alone, compared as strings through String.valueOf. For example, {mc
	   	// "A", bm "01"} and {mc "B", bm "01"} count as the same type, so only the first name is
	   	// kept. Two null codes also match, because both become "null".
	   	for(Object type:invoiceTypes){
	   	    if(String.valueOf(((Map)type).get("invoice_zm_bm")).equals(String.valueOf(obj.get("invoice_zm_bm")))){
	   	    	return true;
	   	    }
	   }
	   return false;
    }
    /**
     * select Competence-invoce tab
     */
    private void selectCompetenceTab(){
    	// Page 0 uses the sanguine colour and the selected icon, and page 1 is greyed.
    	// selectCompetencedTab sets the reverse, so the two must stay in step with the page order
    	// built in onCreate.
    	competenceButton.setTextColor(getResources().getColor(R.color.sanguine));
    	competencedButton.setTextColor(getResources().getColor(R.color.grey));
    	competenceIcon.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
    	competencedIcon.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
    }
    /**
     * select hasCompetenced-invoice tab
     */
    private void selectCompetencedTab(){
        competenceButton.setTextColor(getResources().getColor(R.color.grey));
        competencedButton.setTextColor(getResources().getColor(R.color.sanguine));
        competenceIcon.setImageResource(R.drawable.bg_number_allocation_navigation_unselect);
        competencedIcon.setImageResource(R.drawable.bg_number_allocation_navigation_selected);
        
    }
    private ImageView competenceIcon;
    private ImageView competencedIcon;

    /**
     * show the invoice types as a drop-down under the edit text
     */
    static void showInvoiceTypePopup(MonthLimitMoneyActivity activity,EditText text){
    	try{
    		// The popup takes the anchor's measured width, so the anchor must already be laid out
    		// or the width is 0.
    		int measuredWidth=text.getMeasuredWidth();
    		View view=activity.getLayoutInflater().inflate(R.layout.query_popwind, null);
    		// -2 is WRAP_CONTENT for the height. The final true makes the popup focusable, so it
    		// takes key and touch input until dismissed.
    		PopupWindow window=new PopupWindow(view,measuredWidth,-2,true);
    		ListView popList=(ListView)view.findViewById(R.id.lv_pop_window);
    		popList.setAdapter(new TextOnlyAdapter2(activity,activity.invoiceTypes));
    		popList.setOnItemClickListener(new MonthLimitMapSelectListener(activity,text,window));
    		// A non-null background lets an outside touch or the back key dismiss the popup on
    		// older Android releases.
    		window.setBackgroundDrawable(new ColorDrawable());
    		window.setAnimationStyle(android.R.style.Animation_Dialog);
    		window.update();
    		window.setTouchable(true);
    		window.showAsDropDown(text);
    	}catch(Exception e){}
    }

    /**
     * show the members as a drop-down under the text view
     */
    static void showMemberPopup(MonthLimitMoneyActivity activity,TextView view){
    	try{
    		// Built the same way as showInvoiceTypePopup, but it lists typeItems, and the choice
    		// goes to an object-based select listener. Any failure is swallowed, and no popup
    		// appears.
    		int measuredWidth=view.getMeasuredWidth();
    		View popView=activity.getLayoutInflater().inflate(R.layout.query_popwind, null);
    		PopupWindow window=new PopupWindow(popView,measuredWidth,-2,true);
    		ListView popList=(ListView)popView.findViewById(R.id.lv_pop_window);
    		popList.setAdapter(new SimpleTextAdapter(activity,activity.typeItems));
    		popList.setOnItemClickListener(new MonthLimitObjectSelectListener(activity,view,window));
    		window.setBackgroundDrawable(new ColorDrawable());
    		window.setAnimationStyle(android.R.style.Animation_Dialog);
    		window.update();
    		window.setTouchable(true);
    		window.showAsDropDown(view);
    	}catch(Exception e){}
    }

    /**
     * submit the allocation to the given member
     */
    static void submitAllocation(MonthLimitMoneyActivity activity,TaxpayerInfo member,Map params,String extra,SellerInfo item,String amount){
    	try{
    		activity.taxClient=new QueryResult();
    		// Sends the login address and account, the chosen member's code, the item's tax
    		// number, the amount, the invoice_zm_bm code of the chosen type and the extra text. A
    		// params map without that key throws before the call.
    		TaxInvoiceClient.queryTaxItemDetails(LoginReturnData.uinfo,activity.taxClient,LoginReturnData.uinfo.getAddress(),LoginReturnData.uinfo.getAccount(),
    				member.getCode(),item.getTaxNo(),amount,params.get("invoice_zm_bm").toString(),extra);
    		// Code 4 is sent only when the query returns without throwing.
    		activity.messageHandler.sendEmptyMessage(4);
    	}catch(NumberFormatException e){
    		Log.e(activity.logTag,e.getMessage(),e);
    		activity.messageHandler.sendEmptyMessage(3);
    	}
    }

    /**
     * show the industries as a drop-down under the edit text
     */
    static void showIndustryPopup(MonthLimitMoneyActivity activity,EditText text){
    	// Built like the other popups, but it lists industryNames through a string select
    	// listener.
    	try{
    		int measuredWidth=text.getMeasuredWidth();
    		View view=activity.getLayoutInflater().inflate(R.layout.query_popwind, null);
    		PopupWindow window=new PopupWindow(view,measuredWidth,-2,true);
    		ListView popList=(ListView)view.findViewById(R.id.lv_pop_window);
    		popList.setAdapter(new TextOnlyAdapter(activity,activity.industryNames));
    		popList.setOnItemClickListener(new MonthLimitStringSelectListener(activity,text,window));
    		window.setBackgroundDrawable(new ColorDrawable());
    		window.setAnimationStyle(android.R.style.Animation_Dialog);
    		window.update();
    		window.setTouchable(true);
    		window.showAsDropDown(text);
    	}catch(Exception e){}
    }
         
    /**
     * handles the messages sent by the loading and submitting code
     */
    Handler messageHandler=new MonthLimitMoneyHandler(this);
    
    /**
     * initially load data to the listview
     */
    final void loadData(){
    	// Returns at once. The thread does the network work, so results arrive later through
    	// messageHandler and not to this caller.
    	new MonthLimitLoadThread(this).start(); 
    }

    /**
     * load the members into the member list
     */
    @SuppressWarnings("unchecked")
    static void loadTaxpayers(MonthLimitMoneyActivity activity){
    	try{
    		// The list is replaced only when the result is non-null and non-empty. Otherwise the
    		// previous members stay. Success sends no message, while failure logs and sends code
    		// 3.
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
 * remove the duplicate industry item in the  industry List
 */
    @SuppressWarnings("unchecked")
	private void removeDuplicateIndustries(){
    	try{
		    // Rebuilt on each call from the tax numbers of primaryItems, so it reflects the latest
		    // load.
		    industryNames.clear();
		    for(SellerInfo mp:(List<SellerInfo>)primaryItems){
		    	industryNames.add(mp.getTaxNo());
		    }
	
			// Sorting puts the popup entries in order. Names that cannot be compared, such as a
			// null, throw here, and the empty catch leaves the unsorted names in place.
			Collections.sort(industryNames);
			
			// After each removal, i resets to -1, so the scan restarts from the front. For
			// example, ["A","A","B"]: i=0 and j=1 match, so index 0 is removed, giving ["A","B"].
			// The scan restarts and finds no match, so the result is ["A","B"].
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
     * load the items and split them into own items and items of others
     */
    @SuppressWarnings("unchecked")
    static void loadSellerInfos(MonthLimitMoneyActivity activity){
    	try{
    		// Both lists are cleared only when items come back. A null or empty result keeps the
    		// old contents but still sends code 2.
    		activity.taxClient=new QueryResult();
    		SellerInfo[] sellers=TaxInvoiceClient.queryTaxItems(LoginReturnData.uinfo,activity.taxClient,LoginReturnData.uinfo.getAddress());
    		if(sellers!=null&&sellers.length>0){
    			activity.primaryItems.clear();
    			activity.secondaryItems.clear();
    			for(SellerInfo seller:sellers){
    				// A seller whose name equals the login address goes to the first page, and
    				// every other seller goes to the second.
    				if(seller.getName().equals(LoginReturnData.uinfo.getAddress())){
    					activity.primaryItems.add(seller);
    				}else{
    					activity.secondaryItems.add(seller);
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
	 * show a dialog to allocate the monthly limit of the given item
	 * @param mp the item to allocate from
	 */
	@SuppressWarnings("unchecked")
	public final void showAllocationDialog(SellerInfo mp){
		try{
			// Used to choose the login data entries that belong to this item.
			final String  invoiceNo=mp.getTaxNo();
		/**
		 * collect the invoice types of this item that the login data allows
		 */ 
		try{
			// Cleared first, so the popup offers only this item's types. If a failure stops the
			// loop partway, the types collected so far still show.
			invoiceTypes.clear();
			ClientInfo[] clientList=LoginReturnData.getUinfolist_pmxx();
			BankInfo[] bankList=LoginReturnData.getUinfolist_kpyqx();
			Map tmpMap=null;
			String tmpmc = null;
			String tmpcode =null;
			
			// Adds a type for each client entry whose tax number equals this item's, provided some
			// bank entry's name equals that client's code. The pair becomes a map: mc holds the
			// client account and bm holds the client code. A null array throws, is logged, and the
			// dialog still opens.
			for (int i=0;i<clientList.length;i++){
				for(int p=0;p<bankList.length;p++){
					if(clientList[i].getTaxNo().equals(invoiceNo)&&bankList[p].getName().equals(clientList[i].getCode())){
						tmpMap=new HashMap();
						tmpmc=clientList[i].getAccount();
						tmpcode=clientList[i].getCode();
						tmpMap.put("invoice_zm_mc",tmpmc);
						tmpMap.put("invoice_zm_bm",tmpcode);
						if(!containsInvoiceType(tmpMap))
							invoiceTypes.add(tmpMap);
						}
				 	}
			}
		}catch(Exception e){Log.i(logTag,e.getMessage(),e);}
		// Refreshes industryNames from the current primaryItems before the industry popup can read
		// them.
		removeDuplicateIndustries();
		// A new dialog is built on each call, and this field keeps the latest one.
		allocationDialog=new CustomizeCommonDialog(this);
		View customView=getLayoutInflater().inflate(R.layout.month_limit_money_allocation_dialog_layout, null);
		final EditText typeEdit=(EditText) customView.findViewById(R.id.et_month_limit_allocation_dialog_type);
    	final EditText industryEdit=(EditText) customView.findViewById(R.id.et_month_limit_allocation_dialog_ndustry);
    	final EditText memberEdit=(EditText) customView.findViewById(R.id.et_month_limit_allocation_dialog_member);
    	final EditText moneyEdit=(EditText) customView.findViewById(R.id.et_month_limit_allocation_dialog_money);
		// the suggested amount is address minus contact as doubles, e.g. "1000" and "200" give
		// "800.0". A non-numeric value throws, the outer catch logs it, and no dialog appears.
		if(!TextUtils.isEmpty(mp.getAddress())&& !TextUtils.isEmpty(mp.getContact()))moneyEdit.setText(String.valueOf(Double.parseDouble(mp.getAddress())-(Double.parseDouble(mp.getContact()))));
		// The member field reacts to both focus and click, like the industry and type fields.
		memberEdit.setOnFocusChangeListener(new MonthLimitFocusListener(this,memberEdit));//监听会员编码输入框焦点
		memberEdit.setOnClickListener(new MonthLimitClickListener(this,memberEdit));
		industryEdit.setOnClickListener(new MonthLimitPickClickListener(this,industryEdit));
		industryEdit.setOnFocusChangeListener(new MonthLimitPickFocusListener(this,industryEdit));
		typeEdit.setOnClickListener(new MonthLimitDialogClickListener(this,typeEdit));
		typeEdit.setOnFocusChangeListener(new TypeFocusListener(this,typeEdit));
		allocationDialog.setContent(customView);
		allocationDialog.setCancelButton(getString(R.string.cancel));
		// The confirm listener receives all four fields and the item, so it can read the user's
		// entries when OK is pressed.
		allocationDialog.setOkButton(getString(R.string.sure), new AllocationConfirmListener(this,typeEdit,memberEdit,moneyEdit,industryEdit,mp));
		allocationDialog.getDialog().show();
	}catch(Exception e){Log.e(logTag,e.getMessage(),e);}
	}
	@Override
	public void onClick(View v) {
		// Each tab button first updates the highlight and then scrolls the pager with animation.
		// The back button closes the activity.
		switch(v.getId()){
		case R.id.btn_back:finish();break;
		case R.id.btn_month_limit_money_competence:selectCompetenceTab();viewPager.setCurrentItem(0,true);break;
		case R.id.btn_month_limit_money_competenced:selectCompetencedTab();viewPager.setCurrentItem(1,true);break;
		default:break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_limit_money_layout);
        getMyApplication().addActivity(this);//记录当前activity
        taxService=new TaxInvoiceClient();
        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.month_limit_money_title);
        backButton=(Button)findViewById(R.id.btn_back);
        competenceButton=(Button)findViewById(R.id.btn_month_limit_money_competence);
        competencedButton=(Button)findViewById(R.id.btn_month_limit_money_competenced);
        competenceIcon=(ImageView)findViewById(R.id.iv_month_limit_money_competence);
        competencedIcon=(ImageView)findViewById(R.id.iv_month_limit_money_competenced);
        // The two lists are inflated detached from any parent, because the ViewPager adds them as
        // its pages.
        competenceList=(ListView)getLayoutInflater().inflate(R.layout.number_allocation_number_listview_layout, null);
        competencedList=(ListView)getLayoutInflater().inflate(R.layout.number_allocation_number_listview_layout, null);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        

		backButton.setOnClickListener(this);
		competenceButton.setOnClickListener(this);
		competencedButton.setOnClickListener(this);

        // The page order here, with competenceList at index 0, must match onClick and
        // onPageSelected.
        pageViews=new ArrayList<View>();
        pageViews.add(competenceList);
        pageViews.add(competencedList);
        pagerAdapter=new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The lists are created before the adapters are built from them and before loadData
        // starts, because the loaders and adapters use these same fields.
        invoiceTypes=new ArrayList();
        typeItems=new ArrayList();
 	    primaryItems=new ArrayList();
	    secondaryItems=new ArrayList();
	    industryNames =new ArrayList();
	    competenceAdapter=new MonthLimitMoneyAdapter(this,primaryItems);
	    competencedAdapter=new CompetencedAdapter(this,secondaryItems);
	    competenceList.setAdapter(competenceAdapter);
	    competencedList.setAdapter(competencedAdapter);
	    // Loading starts only after all views, lists and adapters exist.
	    loadData();
	    

    }
    @Override
    protected void onDestroy() {
    	// Undoes the addActivity call made in onCreate.
    	getMyApplication().removeActivity(this);
    	super.onDestroy();
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the tab highlight in step when the user swipes. Any index other than 0 selects the
        // second tab.
        if(index==0){
        	selectCompetenceTab();
        }else{
        	selectCompetencedTab();
        }
    }

}
