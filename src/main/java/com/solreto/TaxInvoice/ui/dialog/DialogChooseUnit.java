/*
 * Shows a dialog fragment where the user types or picks a counterparty unit name from the units
 * stored locally for the logged-in user. onCreateView wires the views and the input filter,
 * prefills the input with the extra string from getInfo(), and calls loadUnits, which fills
 * unitItems from the counterparty table and refreshes the adapter that shares that list. Tapping a
 * row copies its name into the input. The OK button looks the typed name up in unitItems to attach
 * its WLDW_SBH value and hands the result to the host activity, which onAttach requires to
 * implement OnDialogDataCallBack.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogDataCallBack;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**单位搜索界
 *买受人查询
 *
 */
public class DialogChooseUnit extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnInputFilterCallBack {
	private EditText inputText;
	private ListView listView;
	private Button cancelButton, okButton;
	TAXDatabaseHandler dbHandler;
	
	/**
	 * Set in onAttach and used by onClick and onDismiss, so the host activity hears about cancel,
	 * OK and every dismissal.
	 */
	private OnDialogDataCallBack callBack;
	/**
	 * Each entry is a map with keys WLDW_NAME and WLDW_SBH. The adapter holds this same list
	 * object, so loadUnits refills it in place rather than replacing it.
	 */
	ArrayList unitItems = new ArrayList();
	// 最后选择的项目
	Map selectedItem = new HashMap();
	
	/**
	 * Created in onCreateView before loadUnits runs, because loadUnits ends by notifying it.
	 */
	SimpleAdapter adapter;
	

	private View rootView;
	public static DialogChooseUnit newInstance(Bundle bundle) {
		DialogChooseUnit frg = new DialogChooseUnit();
		frg.setArguments(bundle);
		return frg;
	}

	
	private List pendingList;

	/**
	 * Reads rows whose djxh equals LoginReturnData.uinfo.getAddress() and whose cFlag is 1. A null
	 * or empty cursor yields a single placeholder row with no WLDW_SBH, and row clicks are
	 * switched off so the placeholder can't be chosen.
	 */
	private void loadUnits() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		unitItems.clear();	
		Cursor cursor;
		cursor = dbHandler.queryRows(DbConstants.counterpartyTable, "djxh" + " =? "
				+ " and cFlag = 1",new String []{ LoginReturnData.uinfo.getAddress() },null, null);
		if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				Map item = new HashMap();
				item.put("WLDW_NAME", cursor.getString(cursor.getColumnIndex("cnName")));
				item.put("WLDW_SBH", cursor.getString(cursor.getColumnIndex("cardNum")));
				unitItems.add(item);
				cursor.moveToNext();
			}
		//有数据时才设置点击监听
			listView.setOnItemClickListener(this);			
		} else {
			Map item = new HashMap();
			item.put("WLDW_NAME", getString(R.string.not_have_data));
			unitItems.add(item);
		//没数据时无需添加	
			listView.setOnItemClickListener(null);
		}
				
		if(cursor != null) {
			cursor.close();
		}
		//反转显示
		Collections.reverse(unitItems);

		// The adapter was built on unitItems itself, so a notify is enough to show the new rows.
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without the callback interface fails immediately at attach time rather than later
		// on a button press.
		if(activity instanceof OnDialogDataCallBack) {
			callBack = (OnDialogDataCallBack) activity;
		} else {
			throw new ClassCastException("dialog fragment所在activity必须实现OnDialogDataCallBack接口");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case  R.id.bt_dialog_footer_canncel:
			// dismiss() also runs onDismiss, so the host receives onCancel and then onDismiss.
			callBack.onCancel(this);
			dismiss();
			break;
		case R.id.bt_dialog_footer_ok:
			//根据名字，选择对应的名字
			ChooseUnitData dcbd=new ChooseUnitData(this);
			Map map=new HashMap<String,String>();
			String name=inputText.getText().toString().trim();
			map.put("WLDW_NAME",name);
			map.put("WLDW_SBH","");
			for(Map loop:(ArrayList<Map>)unitItems){
				if(TextUtils.equals(name, ((String)loop.get("WLDW_NAME")).trim())){
					map.put("WLDW_SBH", loop.get("WLDW_SBH"));
					break;
				}
			}
			dcbd.setData(map);
			callBack.onCallBack(this,dcbd);
			dismiss();
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built.
		setStyle (STYLE_NO_TITLE, R.style.dialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_autocomplete, null);

		//创建数据库
		dbHandler = new TAXDatabaseHandler(getActivity());
		
		cancelButton = (Button) rootView.findViewById(R.id.bt_dialog_footer_canncel);
		okButton = (Button) rootView.findViewById(R.id.bt_dialog_footer_ok);
		listView = (ListView)rootView.findViewById(R.id.lv_wldw);
		inputText = (EditText)rootView.findViewById(R.id.et_input_text);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The pattern accepts 0 to 40 characters of any kind. This fragment is passed in as the
		// OnInputFilterCallBack.
		inputText.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^[\\s\\S]{0,40}$","输入付款单位长度不能超过40"),this)});
		adapter = new SimpleAdapter(getActivity(), unitItems, R.layout.list_item_text,
				new String[] {"WLDW_NAME"}, new int[] {R.id.txtContent});
		listView.setAdapter(adapter);

		pendingList = new ArrayList();
		
		//获取参数
		String currentdwmc=getInfo().getExtraString();
		// The input is prefilled before loadUnits, so the caller's current name stays in the box
		// even when it isn't in the list.
		inputText.setText(currentdwmc);
	    loadUnits();
		return rootView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		callBack.onDismiss(this);
	}

	@Override
	public void onItemClick(AdapterView arg0,View view,int position, long id) {
		// The bounds check keeps a stale position from reading past the current list.
		if(unitItems != null && unitItems.size() > position) {
			//保存返回的数据
			selectedItem = (Map) unitItems.get(position);
			inputText.setText((CharSequence) ((Map) unitItems.get(position)).get("WLDW_NAME"));
		}
	}

	@Override
	public void onMessage(String msg) {
		callback.onError(this, msg);
		
	}

	
	@Override
	public void onStart() {
	    super.onStart();
	    // Gives the window a white background and a 0.5 dim, and sets its width to 90% of the
	    // screen. For example, a 1080-pixel-wide screen gives (int)(1080 * 0.9) = 972.
	    Window window = getDialog().getWindow();
	    window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	    WindowManager.LayoutParams wlp = window.getAttributes();

	    wlp.dimAmount = 0.5f;       //dim值
	    if(getDialog() != null) {
	        DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  //获取屏幕尺寸
	        int width = dm.widthPixels;
	        wlp.width = (int)(width * 0.9);
	    }
	    window.setAttributes(wlp);
	}
}
