/*
 * Lets the user view and change VPDN connection settings stored in the user's SharedPreferences.
 * onCreate copies the saved values into fields and inputs, and builds a popup whose list is filled
 * from string arrays by initLists. It also attaches listener classes for the two dropdown inputs
 * and for the cancel and save buttons. applyServerSettings maps the selected type to a fixed set
 * of VPDN and server endpoints and writes them back in a single commit, together with the state
 * and the selection.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**服务设置对话框
*
*
*/
public class Login_NetSetting_Dialog extends BaseActivity {
	private MyApplication app10; // 定义一个共享的类,定义全局变量
	private TextView cancelButton, sureButton;
	// 弹出
	PopupWindow popupWindow;
	private View popupView;
	EditText stateInput, serverInput, userNameInput, userPwdInput;
	ListView stateList, serverList;
	ArrayList stateItems, serverItems;
	SimpleAdapter stateAdapter, serverAdapter;
	/**
	 * Taken from prefs in onCreate and shared with applyServerSettings. Staged values are not
	 * saved until commit.
	 */
	SharedPreferences.Editor prefsEditor;
	// 保存内网参数
	String selectedType, vpdnUserName, vpdnPwd, vpdnIp, vpdnPort, serverIp,
			serverPort, internalIp, internalPort, state;
	SharedPreferences prefs;

	// 按所选运营商写入对应的网络参数并保存
	static void applyServerSettings(Login_NetSetting_Dialog dialog) {
		try {
			if (dialog.selectedType.equals(dialog.getString(R.string.yidong))) {
				dialog.state = dialog.prefs.getString("VDPN_STATE", "使用");
				dialog.selectedType = dialog.getString(R.string.yidong);
				dialog.vpdnIp = "203.0.113.2";
				dialog.vpdnPort = "1701";
				dialog.internalIp = "10.192.169.2";
				dialog.internalPort = "5000";
				dialog.serverIp = "203.0.113.1";
				dialog.serverPort = "5000";
				dialog.vpdnUserName = dialog.prefs.getString("VPDN_USERNAME", "");
				dialog.vpdnPwd = dialog.prefs.getString("VPDN_PWD", "");
			} else if (dialog.selectedType.equals(dialog.getString(R.string.liantong))) {
				dialog.state = dialog.prefs.getString("VDPN_STATE", "使用");
				dialog.selectedType = dialog.getString(R.string.liantong);
				dialog.vpdnIp = "203.0.113.3";
				dialog.vpdnPort = "1701";
				dialog.internalIp = "203.0.113.1";
				dialog.internalPort = "5000";
				dialog.serverIp = "203.0.113.1";
				dialog.serverPort = "5000";
				dialog.vpdnUserName = dialog.prefs.getString("VPDN_USERNAME", "");
				dialog.vpdnPwd = dialog.prefs.getString("VPDN_PWD", "");
			} else {
				dialog.state = dialog.prefs.getString("VDPN_STATE", "使用");
				dialog.selectedType = dialog.getString(R.string.dianxin);
				dialog.vpdnIp = "203.0.113.4";
				dialog.vpdnPort = "1701";
				dialog.internalIp = "10.192.168.2";
				dialog.internalPort = "5000";
				dialog.serverIp = "203.0.113.1";
				dialog.serverPort = "5000";
				dialog.vpdnUserName = dialog.prefs.getString("VPDN_USERNAME", "");
				dialog.vpdnPwd = dialog.prefs.getString("VPDN_PWD", "");
			}
			// All eight keys are staged first and then saved together with one synchronous commit.
			dialog.prefsEditor.putString("VDPN_STATE", dialog.state);
			dialog.prefsEditor.putString("VPDN_SELECT", dialog.selectedType);
			dialog.prefsEditor.putString("VPDN_IP", dialog.vpdnIp);
			dialog.prefsEditor.putString("VPDN_PORT", dialog.vpdnPort);
			dialog.prefsEditor.putString("Server_INTERNAL_IP", dialog.internalIp);
			dialog.prefsEditor.putString("Server_INTERNAL_PORT", dialog.internalPort);
			dialog.prefsEditor.putString("Server_IP", dialog.serverIp);
			dialog.prefsEditor.putString("Server_PORT", dialog.serverPort);
			dialog.prefsEditor.commit();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		// prefs and prefsEditor must exist before applyServerSettings or any save listener runs.
		prefs = getUserPrefs(); // 初始化共享变量
		prefsEditor = prefs.edit();
		setContentView(R.layout.dialog_network);
		app10 = (MyApplication) getApplication();
		try {
			LayoutInflater popupInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			popupView = popupInflater.inflate(R.layout.common_pop_window, null, true);// 加载弹出层
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);// 初始化弹出
			// A background drawable is set, which PopupWindow needs on older platform versions to
			// dismiss on an outside touch or back press.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setFocusable(true);

			stateInput = (EditText) findViewById(R.id.et_vpdn_state);
			serverInput = (EditText) findViewById(R.id.et_vpdn_server);
			userNameInput = (EditText) findViewById(R.id.et_vpdn_username);
			userPwdInput = (EditText) findViewById(R.id.et_vpdn_userpwd);

			stateList = (ListView) popupView.findViewById(R.id.lv_pop_window);
			serverList = (ListView) popupView.findViewById(R.id.lv_pop_window);
			cancelButton = (TextView) findViewById(R.id.btn_cannel);
			sureButton = (TextView) findViewById(R.id.btn_sure);
			
			// initLists runs after the list views are found, because it sets adapters on them.
			initLists();

			// 注册监听事件
			stateInput.setOnClickListener(new NetSettingClickListener(this));
			serverInput
					.setOnClickListener(new ServerDropdownClickListener(this));
			cancelButton.setOnClickListener(new CloseSettingsClickListener(this));
			sureButton.setOnClickListener(new SaveSettingsClickListener(this));

			// 获取保存的参数
			state = prefs.getString("VDPN_STATE", "使用");
			selectedType = prefs.getString("VPDN_SELECT", "");
			vpdnIp = prefs.getString("VPDN_IP", "");
			vpdnPort = prefs.getString("VPDN_PORT", "");
			vpdnUserName = prefs.getString("VPDN_USERNAME", "");
			vpdnPwd = prefs.getString("VPDN_PWD", "");
			internalIp = prefs.getString("Server_INTERNAL_IP", "");
			internalPort = prefs.getString("Server_INTERNAL_PORT", "");
			serverIp = prefs.getString("Server_IP", "");
			serverPort = prefs.getString("Server_PORT", "");
			// 赋值调用
			stateInput.setText(state);
			serverInput.setText(selectedType);
			userNameInput.setText(vpdnUserName);
			userPwdInput.setText(vpdnPwd);
		} catch (Exception e) {
			// 异常处理
			e.printStackTrace();
		}
	}

	/**
	 * Turns each entry of the two string arrays into a single-key map (vpdn_state or vpdn_server)
	 * and binds the maps to the popup lists. Only a missing resource is caught.
	 */
	private void initLists() {
		try {
			String[] list = getResources().getStringArray(R.array.vpdn_type_title_list);
			stateItems = new ArrayList();
			for (int i = 0; i < list.length; i++) {
				Map map1 = new HashMap();
				map1.put("vpdn_state", list[i]);
				stateItems.add(map1);
			}
			stateAdapter = new SimpleAdapter(this, stateItems,
					R.layout.list_item_only_text,
					new String[] { "vpdn_state" },
					new int[] { R.id.txtContent });
			stateList.setAdapter(stateAdapter);

			String[] array = getResources().getStringArray(
									R.array.vpdn_service_name_list);
			serverItems = new ArrayList();
			for (int i = 0; i < array.length; i++) {
				Map map1 = new HashMap();
				map1.put("vpdn_server", array[i]);
				serverItems.add(map1);
			}
			serverAdapter = new SimpleAdapter(this, serverItems,
					R.layout.list_item_only_text,
					new String[] { "vpdn_server" },
					new int[] { R.id.txtContent });
			serverList.setAdapter(serverAdapter);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

}
