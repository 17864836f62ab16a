/*
 * Screen for changing the login password. onCreate binds the inputs and buttons and registers the
 * activity with MyApplication, which onDestroy undoes. onClick checks the five inputs, and if they
 * pass it shows the progress dialog. It then hands ratepayerCode, drawerCode and the old and new
 * passwords to UpdatePasswordTask.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;

/**
 * 登陆密码修改Activity
 */
public class UpdatepwdActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton; // 返回按钮
	private TextView titleView; // 功能标题
	private EditText ratepayerCodeEdit; // 纳税人识别号
	private EditText drawerCodeEdit; // 开票员编码
	private EditText sourcePasswordEdit; // 原登陆密码
	private EditText newPasswordEdit; // 新登陆密码
	private EditText repeatPasswordEdit; // 重复验证新登陆密码
	private Button confirmButton; // 确定修改密码按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this runs
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);

		ratepayerCodeEdit = (EditText) findViewById(R.id.et_ratepayer_coding); // 纳税人识别号
		drawerCodeEdit = (EditText) findViewById(R.id.et_drawer_coding); // 开票员编码
		sourcePasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_source); // 原登陆密码
		newPasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_new); // 新登陆密码
		repeatPasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_repeat_new); // 重复验证新登陆密码
		confirmButton = (Button) findViewById(R.id.btn_modify_login_password_determine); // 确定修改密码
		backButton = (Button) findViewById(R.id.btn_back); // 返回按钮
		titleView = (TextView) findViewById(R.id.tv_title); // 功能标题
		titleView.setText("登陆密码修改"); // 功能标题
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// A missing network only brings up the settings dialog; setup goes on regardless.
		boolean isNetwork = isNetworkAvailable(this);
		if (!isNetwork) {
			// 提示用户网络未打开
			showNetworkSettingsDialog(this);
		}

		progressDialog = new ProgressDialog(this); // 消息提醒框
		jstService = new TaxInvoiceClient();
		editor = getUserPrefsEditor();

		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 监听纳税人识别号的输入
		EditText etTaxpayerID = ratepayerCodeEdit;
		EditText etClerk = drawerCodeEdit;
		// The watcher is attached to the taxpayer ID field and is also given the clerk code field.
		etTaxpayerID.addTextChangedListener(new PasswordCopyWatcher(UpdatepwdActivity.this, etClerk, etTaxpayerID));
	}

	ProgressDialog progressDialog;
	SharedPreferences.Editor editor;
	private TaxInvoiceClient jstService;
	private MyApplication application;

	@Override
	public void onClick(View v) {

		// All five fields are read before the switch, even when the back button was pressed.
		ratepayerCode = ratepayerCodeEdit.getText().toString(); // 纳税人识别号
		drawerCode = drawerCodeEdit.getText().toString(); // 开票员编码
		sourcePassword = sourcePasswordEdit.getText().toString(); // 原登陆密码
		newPassword = newPasswordEdit.getText().toString(); // 新登陆密码
		repeatPassword = repeatPasswordEdit.getText().toString(); // 重复验证新登陆密码

		switch (v.getId()) {
		// 点击确定修改密码
		case R.id.btn_modify_login_password_determine:
			boolean isExistUninput = false;
			String tempRatepayerCode = ratepayerCode;
			String tempDrawerCode = drawerCode;
			String tempSourcePassword = sourcePassword;
			String tempNewPassword = newPassword;
			String tempRepeatPassword = repeatPassword;

			// First rule: every field must be filled, and any empty one stops the check here with
			// a single toast.
			if (TextUtils.isEmpty(tempRatepayerCode) || TextUtils.isEmpty(tempDrawerCode)
					|| TextUtils.isEmpty(tempSourcePassword) || TextUtils.isEmpty(tempNewPassword)
					|| TextUtils.isEmpty((tempRepeatPassword))) {
				isExistUninput = true;
				showToast("您有未填写的内容", Toast.LENGTH_SHORT);
			} else {
				// The new password must be 8 to 12 characters inclusive, so a 7- or 13-character
				// password is rejected.
				if (tempNewPassword.length() < 8 || tempNewPassword.length() > 12) {
					isExistUninput = true;
					showToast(getString(R.string.modify_login_password_length), Toast.LENGTH_SHORT);
				} else {
					boolean flag = false, flag2 = false;
					// Second rule: at least one letter and one digit. "abc12345" passes, but
					// "12345678" has no letter and fails; Character.isLetter also accepts
					// non-Latin letters.
					for (int i = 0; i < tempNewPassword.length(); i++) {
						if (Character.isLetter(tempNewPassword.charAt(i))) {
							flag = true;
						}
						if (Character.isDigit(tempNewPassword.charAt(i))) {
							flag2 = true;
						}
					}
					isExistUninput = !(flag == true && flag2 == true);
					if (isExistUninput) {
						// The length message is reused when a letter or digit is missing.
						showToast(getString(R.string.modify_login_password_length), Toast.LENGTH_SHORT);
					}
				}
			}
			if (!isExistUninput) {
				// The match check runs only after the other rules pass. On a mismatch both
				// new-password fields are cleared, while the codes and the old password are kept.
				if (!TextUtils.equals(newPassword, repeatPassword)) {
					showToast("两次密码不一致，请重新输入", Toast.LENGTH_SHORT);
					newPasswordEdit.setText("");
					repeatPasswordEdit.setText("");
				} else {
					showDialog(progressDialog, "正在修改密码，请等待...");
					// Only four values are sent, in the order ratepayerCode, drawerCode,
					// sourcePassword, newPassword; the repeated password serves only the match
					// check above.
					new UpdatePasswordTask(UpdatepwdActivity.this)
							.execute(new String[] { ratepayerCode, drawerCode, sourcePassword, newPassword });
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}

	}

	/**
	 * These are overwritten from the inputs on every click and hold the last values read.
	 */
	private String ratepayerCode; // 纳税人识别号
	private String drawerCode; // 开票员编码
	private String sourcePassword; // 原登陆密码
	private String newPassword; // 新登陆密码
	private String repeatPassword; // 重复验证新登陆密码

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		application.removeActivity(this);
	}
}
