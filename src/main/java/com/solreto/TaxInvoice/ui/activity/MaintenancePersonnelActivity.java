/*
 * Lets the logged-in user list, add, edit, enable and disable clerk entries (TaxpayerInfo records)
 * kept on the server, and shows how many are enabled and disabled. loadPersonnelList and
 * changeStateInBackground start worker threads for their server calls. Each request method writes
 * its outcome into the shared result field and then posts a numeric message to handler: 4 after a
 * fetch, 6 after an add, 2 after an edit or state change, and 3 when an exception escapes the
 * request handling. Add, edit and state change each send a Hashtable of as_* fields through
 * RequestBuilder and read the first field of the first reply record as ok or as an error. Edit and
 * state change act on selectedPersonnel, which is set only by tapping a list row, so a row must be
 * chosen before either runs.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.adapter.PersonnelAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.view.CustomListView;
import com.solreto.TaxInvoice.view.CustomizeCommonDialog;
import com.solreto.TaxInvoice.view.OnRefreshListener;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.RequestBuilder;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class MaintenancePersonnelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {
	
	/*有效开票员*/
	private TextView enableCountView;
	/*无效开票员*/
	private TextView disableCountView;
	/*标题*/
	private TextView titleView;
	/*返回按钮*/
	private Button backButton;
	/*添加*/
	private Button addButton;
	/*开票员列表*/
	CustomListView listView;
	/*新窗口*/
	CustomizeCommonDialog dialog;
	/*自定义加载对话框*/
	ProgressDialog progressDialog;
	/*查询结果实例*/
	QueryResult result;
	/*金税接口实例*/
	private TaxInvoiceClient jstApi;
	/*返回的开票员列表*/
	List personnelList;
	/*开票员适配*/
	PersonnelAdapter adapter;
	/*开票员信息实例*/
	private TaxpayerInfo selectedPersonnel;
	/**
	 * Simple class name, used as the log tag when the request methods catch an exception.
	 */
	final String tag = getClass().getSimpleName();
	/*更新状态码*/
	Handler handler = new MaintenancePersonnelHandler(this);

	/**
	 * 判断开票员名称是否已存在于列表中
	 */
	static Boolean isNameExists(MaintenancePersonnelActivity activity, TextView nameView) {
		
		// A null or empty list means no name can clash, so the result is false. Otherwise the
		// dialog text is compared exactly, case included, with each entry's company name, and the
		// first match returns true.
		if (activity.personnelList != null && activity.personnelList.size() > 0) {
			
			for (int i = 0; i < activity.personnelList.size(); i++) {
				
				if (TextUtils.equals(nameView.getText().toString(), ((TaxpayerInfo) activity.personnelList.get(i)).getCompanyName())) {
					
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 添加开票员，新开票员代码由纳税人代码加三位序号组成
	 */
	static void addPersonnel(MaintenancePersonnelActivity activity, String username, String password) {
		
		try {
			
			// A fresh QueryResult replaces the shared one before each request, so no status or
			// message from an earlier request is carried over.
			activity.result = new QueryResult();
			TaxpayerInfo companyInfo = new TaxpayerInfo();
			companyInfo.setCompanyName(username);
			companyInfo.setPassword(password);
			String code;
			// The new clerk code comes from the current list. An empty list gives an empty code,
			// and a single entry gives that entry's code plus 001. With more entries, the three
			// digits after the address prefix in the last entry's code are taken and one is added.
			if (activity.personnelList != null && activity.personnelList.size() > 0) {
				
				if (activity.personnelList.size() == 1) {
					
					code = ((TaxpayerInfo) activity.personnelList.get(0)).getCode() + "001";
				}
				else{
					
					// Example: with a 6-character address and a last code that has 041 after it,
					// substring(6, 9) is 041, which parses to 41 and becomes 42. A code shorter
					// than prefix plus three, or one with non-digits there, throws and ends in the
					// outer catch with message 3.
					int length = LoginReturnData.getUinfo().getAddress().length();
					String serial = Long.valueOf(Long.parseLong(((TaxpayerInfo) activity.personnelList.get(activity.personnelList.size() - 1))
							.getCode().substring(length, length + 3)) + 1L).toString();
					// Pads the serial to three digits: 8 becomes 008 and 42 becomes 042. A serial
					// of 1000 or more is appended as it is, with four or more digits.
					if (serial.length() == 1) {
						
						serial = "00" + serial;
					}
					else if (serial.length() == 2) {
						
						serial = "0" + serial;
					}
					code = LoginReturnData.getUinfo().getAddress() + serial;
				}
			}
			else{
				
				code = "";
			}
			companyInfo.setCode(code);
			// sxh is always the login address. A new entry starts with flag 1, which updateCounts
			// counts as enabled.
			companyInfo.setSxh(LoginReturnData.uinfo.getAddress());
			companyInfo.setFlag("1");
			ClientConfig uinfo = LoginReturnData.uinfo;
			QueryResult queryResult = activity.result;
			try {
				
				// Hashtable refuses null values, so any getter here that returns null throws
				// NullPointerException and is reported by the inner catch as status 4.
				Hashtable hashtable = new Hashtable();
				hashtable.put("as_ccode", companyInfo.getCode());
				hashtable.put("as_sxh", companyInfo.getSxh());
				hashtable.put("as_pwd", companyInfo.getPassword());
				hashtable.put("as_cname", companyInfo.getCompanyName());
				hashtable.put("as_cflag", companyInfo.getFlag());
				hashtable.put("as_phone", companyInfo.getPhone());
				hashtable.put("as_address", companyInfo.getAddress());
				hashtable.put("as_remark", companyInfo.getRemark());
				// The reply is split into rows and only the first row is parsed. If its first
				// record's first field is ok the request succeeded; otherwise the second field
				// holds the error text.
				String[] rows = RequestBuilder.parseFields(RequestBuilder.buildRequest(uinfo, 94501, hashtable));
				if (rows != null) {
					
					String[][] fields = RequestBuilder.parseRecords(rows[0]);
					if (fields[0][0].equals("ok")) {
						
						queryResult.status = "ok";
					}
					else{
						
						queryResult.status = "err";
						queryResult.message = fields[0][1];
					}
				}
				else{
					
					queryResult.status = "err";
					queryResult.message = "未收到服务器返回数据";
				}
			} catch (Exception e) {
				
				// Status 4 marks an exception during the request itself, apart from err, which is
				// a refusal or an empty reply. All three outcomes leave a message for the
				// receiver.
				queryResult.status = "4";
				queryResult.message = e.getMessage();
			}
			// Message 6 is posted whatever the status, so the receiver has to read result.status
			// to tell success from failure.
			activity.handler.sendEmptyMessage(6);
		} catch (Exception e) {
			
			// Reached for failures outside the request, such as an existing code too short or
			// non-numeric while the serial is derived.
			Log.i(activity.tag, e.getMessage(), e);
			activity.handler.sendEmptyMessage(3);
		}
	}
	/**
	 * 判断EditText内容是否含有数字和字母
	 * @param et 返回:包含(true)――不包含(false)
	 */
	public static Boolean hasLetterAndDigit(EditText et)
	{
		// Character.isLetter accepts any Unicode letter, not only ASCII, so a Chinese character
		// counts as a letter. An empty field returns false; abc1 gives true and 1234 gives false.
		String text=et.getText().toString();

		boolean hasLetter = false;

		boolean hasDigit = false;

		for( int i = 0; i < text.length(); i++ ){

		if( Character.isLetter(text.charAt(i)))

		{
		hasLetter = true;


		}
		 
		if( Character.isDigit(text.charAt(i)))

		{

		hasDigit = true;

		}


		}

		//判断结果
		 
		if(hasLetter == true && hasDigit == true){
			return true;
		}
		return false;
	}
	/**
	 * 加载开票员
	 */
	final void loadPersonnelList() {
		
		// Each call starts a new thread, so a second refresh before the first one finishes runs
		// two fetches at once.
		MaintenancePersonnelLoadThread task = new MaintenancePersonnelLoadThread(this);
		task.start();
	}
	/**
	 * 从服务器查询开票员列表
	 */
	static void fetchPersonnelList(MaintenancePersonnelActivity activity) {
		
		try {
			
			activity.result = new QueryResult();
			// The query is keyed by the login address, and its status is written into
			// activity.result.
			TaxpayerInfo[] personnels = TaxInvoiceClient.queryTaxCategories(LoginReturnData.uinfo, activity.result, LoginReturnData.uinfo.getAddress());
			if (personnels != null && personnels.length > 0) {
				
				// The handler refills the adapter's list on the UI thread (message 4 with the
				// list). A null or empty reply leaves the previous entries in place, and
				// message 4 is sent either way.
				List list = new ArrayList();
				for (TaxpayerInfo personnel : personnels) {
					
					list.add(personnel);
				}
				activity.handler.obtainMessage(4, list).sendToTarget();
				return;
			}
			activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			
			Log.i(activity.tag, e.getMessage(), e);
			activity.handler.sendEmptyMessage(3);
		}
	}
	@Override
	public final void onRefresh() {
		
		// Pull-to-refresh on the list reloads the whole list from the server.
		loadPersonnelList();
	}
	/**
	 * 冻结或激活开票员，且在后台更新状态
	 * @param state
	 */
	public final void changeStateInBackground(int state){
		
		// start() runs the thread's work apart from the caller, and the chosen state goes with it.
		PersonnelIdThread task = new PersonnelIdThread(this,state);
		task.start();
		
	}
	
	/**
	 * 修改开票员信息
	 * @param username
	 * @param password
	 */
	protected final void updatePersonnel(String username,String password){
		
		try {
			
			// Only the name and password come from the dialog; the code and flag are kept from
			// selectedPersonnel, so an edit never changes a clerk's code or enabled state. If
			// selectedPersonnel is null this throws and ends in message 3.
			result = new QueryResult();
			TaxpayerInfo companyInfo = new TaxpayerInfo();
			companyInfo.setCode(selectedPersonnel.getCode());
			companyInfo.setSxh(LoginReturnData.uinfo.getAddress());
			companyInfo.setPassword(password);
			companyInfo.setCompanyName(username);
			companyInfo.setFlag(selectedPersonnel.getFlag());
			ClientConfig uinfo = LoginReturnData.uinfo;
			QueryResult queryResult = this.result;
			try {
				
				Hashtable hashtable = new Hashtable();
				hashtable.put("as_ccode", companyInfo.getCode());
				hashtable.put("as_sxh", companyInfo.getSxh());
				hashtable.put("as_pwd", companyInfo.getPassword());
				hashtable.put("as_cname", companyInfo.getCompanyName());
				hashtable.put("as_cflag", companyInfo.getFlag());
				hashtable.put("as_phone", companyInfo.getPhone());
				hashtable.put("as_address", companyInfo.getAddress());
				hashtable.put("as_remark", companyInfo.getRemark());
				// Handles the reply the same way as addPersonnel, with a different request number.
				String[] rows = RequestBuilder.parseFields(RequestBuilder.buildRequest(uinfo, 54844, hashtable));
				if (rows != null) {
					
					String[][] fields = RequestBuilder.parseRecords(rows[0]);
					if (fields[0][0].equals("ok")) {
						
						queryResult.status = "ok";
					}
					else{
						
						queryResult.status = "err";
						queryResult.message = fields[0][1];
					}
				}
				else{
					
					queryResult.status = "err";
					queryResult.message = "未收到服务器返回数据";
				}
			} catch (Exception e) {
				
				queryResult.status = "4";
				queryResult.message = e.getMessage();
			}
			// This reference comparison holds only because status was assigned the literal "ok"
			// above. The locally kept password changes only when the server accepts an edit of
			// the logged-in clerk's own entry.
			if (result.status == "ok" && selectedPersonnel.getCode().equals(LoginReturnData.uinfo.getAccount())) {
				//更新配置文件中密码
				LoginReturnData.getUinfo().setCompanyName(password);
			}

			// Message 2 follows every finished attempt, whether it succeeded or not. Only the
			// outer catch sends 3 instead.
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			
			Log.i(tag, e.getMessage(), e);
			handler.sendEmptyMessage(3);
			
		}
		
	}
	public final void showEditDialog() {
		
		try {
			dialog = new CustomizeCommonDialog(this);
			LayoutInflater inflater = this.getLayoutInflater();
			View layout = inflater.inflate(R.layout.maintenance_personnel_add_layout, null);
			// Despite their names, passwordView holds the username field and repasswordView the
			// password field. Both are pre-filled from the selected entry and passed to the
			// listener in that order.
			EditText passwordView = (EditText) layout.findViewById(R.id.et_personner_add_username);
			EditText repasswordView = (EditText) layout.findViewById(R.id.et_personner_add_password);
			passwordView.setText(selectedPersonnel.getCompanyName());
			repasswordView.setText(selectedPersonnel.getPassword());
			dialog.setContent(layout);
			dialog.setOkButton(getString(R.string.sure), new EditPersonnelClickListener(this,passwordView,repasswordView));
			dialog.setCancelButton(getString(R.string.cancel));
			dialog.show();
					
		} catch (Exception e) {
			
			Log.e("MessageInfoActivity", e.getMessage(), e);
			// Opening this dialog with no row selected throws on selectedPersonnel and ends here.
			TaxDialogUtil.showExceptionDialog(this, "修改开票员信息时出错");
		}
	}
	/**
	 * 冻结或激活开票员
	 * @param state
	 */
	public final void changeState(int state) {
		
		try {
			
			result = new QueryResult();
			ClientConfig uinfo = LoginReturnData.uinfo;
			QueryResult queryResult = this.result;
			// Only the code and the new flag are sent; state goes as its decimal text, so 0 is
			// sent as "0".
			String code = this.selectedPersonnel.getCode();
			String flag = String.valueOf(state);
			try {
				
				Hashtable hashtable = new Hashtable();
				hashtable.put("as_ccode", code);
				hashtable.put("as_cflag", flag);
				String[] rows = RequestBuilder.parseFields(RequestBuilder.buildRequest(uinfo, 48157, hashtable));
				if (rows != null) {
					
					String[][] fields = RequestBuilder.parseRecords(rows[0]);
					if (fields[0][0].equals("ok")) {
						
						queryResult.status = "ok";
					}
					else{
						
						queryResult.status = "err";
						queryResult.message = fields[0][1];
					}
				}
				else{
					
					queryResult.status = "err";
					queryResult.message = "未收到服务器返回数据";
				}
			} catch (Exception e) {
				
				queryResult.status = "4";
				queryResult.message = e.getMessage();
			}
			
			// Posts the same message 2 as an edit, whatever the status.
			handler.sendEmptyMessage(2);
			
		} catch (Exception e) {
			
			Log.i(tag, e.getMessage(), e);
			handler.sendEmptyMessage(3);
		}
	}
	/**
	 * 更新有效和无效开票员数量
	 */
	protected final void updateCounts() {
		
		try {
			
			// The counts are rebuilt from the whole list on each call. Flag 1 counts as enabled
			// and any other number as disabled, so flags 1, 0, 1 give 2 enabled and 1 disabled. A
			// non-numeric or null flag throws, and the empty catch then leaves both views
			// unchanged.
			int enableCount = 0;
			int disableCount = 0;
			if (personnelList != null && personnelList.size() > 0) {
				
				Iterator iterator = personnelList.iterator();
				for(;iterator.hasNext();){
					
					TaxpayerInfo temp = (TaxpayerInfo)iterator.next();
					int state = Integer.parseInt(temp.getFlag());
					if (state == 1) {
						
						enableCount++;
					}
					else{
						
						disableCount++;
					}
				}
			}
			enableCountView.setText(getString(R.string.personnel_manager_enable)+"  "+enableCount);
			disableCountView.setText(getString(R.string.personnel_manager_disable)+"  "+disableCount);
			
		} catch (Exception e) {
			
		}
	}
	/**
	 * 按钮事件
	 */
	public void onClick(View v) {

		switch (v.getId()) {
			
			case R.id.btn_back: {
				
				finish();
			}
			break;
			
			// Opens the same layout as the edit dialog but with empty fields, and hands them to
			// AddPersonnelClickListener.
			case R.id.btn_personnel_manager_add:{
					try {
						
						dialog = new CustomizeCommonDialog(this);
						LayoutInflater inflater = this.getLayoutInflater();
						View layout = inflater.inflate(R.layout.maintenance_personnel_add_layout, null);
						EditText passwordView = (EditText) layout.findViewById(R.id.et_personner_add_username);
						EditText repasswordView = (EditText) layout.findViewById(R.id.et_personner_add_password);
						dialog.setContent(layout);
						dialog.setOkButton(getString(R.string.sure), new AddPersonnelClickListener(this,passwordView,repasswordView));
						dialog.setCancelButton(getString(R.string.cancel));
						dialog.show();
						
					} catch (Exception e) {
						
						Log.e("MessageInfoActivity", e.getMessage(), e);
						TaxDialogUtil.showExceptionDialog(this, "添加开票员时出错");
					}
			}
			break;
			
			default:
				break;
		}

	}
	/**
	 * 创建时触发
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			
			setContentView(R.layout.maintenance_personnel_layout);
			getMyApplication().addActivity(this);
			jstApi = new TaxInvoiceClient();
			enableCountView = (TextView) this.findViewById(R.id.tv_personnel_manager_enable_number);
			disableCountView = (TextView) this.findViewById(R.id.tv_personnel_manager_disable_number);
			titleView = (TextView) this.findViewById(R.id.tv_title);
			titleView.setText("人员维护");
			backButton = (Button) this.findViewById(R.id.btn_back);
			addButton = (Button) this.findViewById(R.id.btn_personnel_manager_add);
			listView = (CustomListView)findViewById(R.id.lv_personnel_manager_listview);
			backButton.setOnClickListener(this);
			addButton.setOnClickListener(this);
			listView.setOnItemClickListener(this);
			listView.setRefreshListener(this);
			// The list starts empty, so isNameExists and addPersonnel see no entries until
			// personnelList is refilled.
			personnelList = new ArrayList();
			adapter = new PersonnelAdapter(this, personnelList);
			listView.setAdapterWithUpdateTime(adapter);
			handler.sendEmptyMessage(1);
			loadPersonnelList();
			
		} catch (Exception e) {
			
			Log.e("MessageInfoActivity", e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(this, "加载开票员界面时出错");
		}
	}
	/**
	 * 退出时
	 */
	protected void onDestroy() {
		
		// Removes the entry that addActivity registered in onCreate.
		this.getMyApplication().removeActivity(this);
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long rightID) {
			
			// The row object is read at the raw position, but the adapter's highlight index is
			// position minus one, so the two indexes differ by one.
			selectedPersonnel=(TaxpayerInfo) parent.getItemAtPosition(position);
			adapter.setSelectedPosition(position-1);
			adapter.notifyDataSetChanged();

		}
	
}
