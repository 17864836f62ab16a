/*
 * Lets the operator change the login password. onCreate binds the form and wires the back and
 * submit buttons to separate listener classes. submitPasswordChange sends the activity's stored
 * old and new passwords through TaxInvoiceClient and then signals the handler with message 0.
 * hasLetter is a standalone check on an EditText's text.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

public class LoginPasswordModifyActivity extends BaseActivity {
	final String tag = getClass().getSimpleName();
	String sourcePassword;
	String newPassword;
	String repeatPassword;
	
	private Button submitButton;
	private Button backButton;
	private TextView titleView;
	
	/**
	 * Message 0 reaches this handler only after changeOperatorPassword returns without throwing.
	 */
	Handler handler = new LoginPasswordModifyHandler(this);
	EditText sourcePasswordEdit;
	EditText newPasswordEdit;
	EditText repeatPasswordEdit;
	ProgressDialog progressDialog;
	QueryResult request;
	
	/**
	 * True as soon as any character is a letter, non-Latin letters included: abc123 gives true,
	 * while 123456 or an empty field gives false.
	 */
	public static Boolean hasLetter(EditText edit) {
		String str = edit.getText().toString();
		boolean letterFlag = false;

		for (int i = 0; i < str.length(); i++) {
			if (Character.isLetter(str.charAt(i))) {
				letterFlag = true;
			}
		}
		return (letterFlag) ? true : false;
	}

	/**
	 * Reads sourcePassword and newPassword as they are currently set on the activity, not from the
	 * edit texts.
	 */
	static void submitPasswordChange(LoginPasswordModifyActivity activity) {
		try {
			new TaxInvoiceClient();
			// A fresh QueryResult is stored on each submit and handed to the client call.
			activity.request = new QueryResult();
			TaxInvoiceClient.changeOperatorPassword(LoginReturnData.getUinfo(), activity.request, activity.sourcePassword, activity.newPassword);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			// On failure no message reaches the handler; the exception is only logged.
			Log.e(activity.tag, e.getMessage(), e);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_login_password_layout);
		try {
		backButton = (Button) findViewById(R.id.btn_back);
		sourcePasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_source);
		newPasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_new);
		repeatPasswordEdit = (EditText) findViewById(R.id.et_modify_login_password_repeat_new);
		submitButton = (Button) findViewById(R.id.btn_modify_login_password_determine);
		titleView = (TextView) findViewById(R.id.tv_title);

		titleView.setText(getString(R.string.modify_login_password_title));
		backButton.setOnClickListener(new LoginPasswordModifyCloseListener(this));
		submitButton.setOnClickListener(new LoginPasswordModifySubmitListener(this));
		} catch (Exception e){
			Log.e(tag, e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(LoginPasswordModifyActivity.this, "界面初始化出错");
		}
	}
}
