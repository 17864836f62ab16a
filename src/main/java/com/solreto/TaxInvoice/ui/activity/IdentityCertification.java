/*
 * Collects a registration number and password, checks that neither is empty, then shows a
 * non-cancelable progress dialog and starts a CertificationStatusThread. The static helpers take
 * the activity as an argument and read its fields. Three of them build JSON request strings for
 * the OpenStateTelecom, QueryDataTelecom and SafeStateCheck interface keys, each signed over its
 * condition and timestamp. The fourth shows a notice dialog with a close button.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.solreto.TaxInvoice.model.UserNameInformation;
import com.solreto.TaxInvoice.webservice.SoapClient;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

public class IdentityCertification extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private Button nextButton;
	/**
	 * Holds the registration number, which the OpenStateTelecom and QueryDataTelecom builders put
	 * under TAXNUM.
	 */
	EditText taxNumField;
	EditText passwordField;
	SoapClient signer;
	ProgressDialog loadingDialog;
	UserNameInformation userInfo;
	Handler handler = new IdentityCertificationHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_next:
			// TextUtils.isEmpty only rejects zero-length text, so input made only of spaces passes
			// this check.
			if (TextUtils.isEmpty(taxNumField.getText()) || TextUtils.isEmpty(passwordField.getText())) {
				showToast("登记序号和密码不能为空", Toast.LENGTH_SHORT);
			} else {
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage("正在验证，请稍后...");
				// Not cancelable, so Back cannot close the dialog and Next cannot be tapped again
				// while the check thread runs.
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				CertificationStatusThread statusThread = new CertificationStatusThread(this);
				statusThread.start();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_certification);
		// Without network only the settings dialog is shown; the view setup below still runs.
		if (!isNetworkAvailable(this)) {
			showNetworkSettingsDialog(this);
		}
		taxNumField = (EditText) findViewById(R.id.et_userName);
		passwordField = (EditText) findViewById(R.id.et_password);
		nextButton = (Button) findViewById(R.id.btn_next);
		backButton = (Button) findViewById(R.id.btn_back);

		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The request builders below call SoapClient's static sign and newRequestId, not this
		// instance.
		signer = new SoapClient();
	}

	/**
	 * 去掉字符串首尾各一个字符
	 */
	public static String stripQuotes(String string) {
		// Needs at least two characters. For "\"abc\"" the first delete drops the leading quote
		// and the second drops the last character, giving "abc". With zero or one character the
		// second delete gets start -1 and throws StringIndexOutOfBoundsException.
		StringBuffer buffer = new StringBuffer(string);
		buffer.delete(0, 1);
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}

	/**
	 * 显示提示信息对话框
	 */
	static void showNoticeDialog(IdentityCertification certification, String message) {
		AlertDialog dialog = new AlertDialog.Builder(certification).create();
		// The dialog is shown first and its window then gets the custom layout;
		// setCancelable(false) leaves the close button as the only way out.
		dialog.show();
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.activity_notice_toast);
		Display da = certification.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 90% of the display width, truncated: a 1080-pixel display gives 972.
		lp.width = (int) (da.getWidth() * 0.9);
		window.setAttributes(lp);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		Button closeButton = (Button) window.findViewById(R.id.btn_close);
		contentView.setText(message);
		closeButton.setOnClickListener(new DialogDismissClickListener(certification, dialog));
	}

	/**
	 * 构造 OpenStateTelecom 请求参数
	 */
	static String buildOpenStateRequest(IdentityCertification certification) {
		// One timestamp value is both signed and sent as timeStamp, so the signature and the sent
		// field agree.
		String timeStamp = TaxInvoiceUtil.currentTimestamp();
		JSONObject condition = new JSONObject();
		condition.put("TAXNUM", certification.taxNumField.getText().toString());
		// accessKey signs the condition's JSON text as serialized here, before condition is nested
		// in the request.
		String accessKey = SoapClient.sign(condition.toString(), timeStamp);
		JSONObject request = new JSONObject();
		request.put("accessKey", accessKey);
		request.put("condition", condition);
		request.put("interfaceKey", "OpenStateTelecom");
		request.put("timeStamp", timeStamp);
		request.put("uuid", SoapClient.newRequestId());
		return request.toString();
	}

	/**
	 * 构造 QueryDataTelecom 请求参数
	 */
	static String buildQueryDataRequest(IdentityCertification certification) {
		String timeStamp = TaxInvoiceUtil.currentTimestamp();
		JSONObject condition = new JSONObject();
		condition.put("TAXNUM", certification.taxNumField.getText().toString());
		condition.put("PWD", certification.passwordField.getText().toString());
		String accessKey = SoapClient.sign(condition.toString(), timeStamp);
		JSONObject request = new JSONObject();
		request.put("accessKey", accessKey);
		request.put("condition", condition);
		request.put("interfaceKey", "QueryDataTelecom");
		request.put("timeStamp", timeStamp);
		request.put("uuid", SoapClient.newRequestId());
		return request.toString();
	}

	/**
	 * 构造 SafeStateCheck 请求参数
	 */
	static String buildSafeStateCheckRequest(IdentityCertification certification) {
		String timeStamp = TaxInvoiceUtil.currentTimestamp();
		JSONObject condition = new JSONObject();
		// Reads the number from userInfo, not the form field, so userInfo must be set before this
		// is called or it throws NullPointerException.
		condition.put("TAXNUM", certification.userInfo.getNSRBM());
		String accessKey = SoapClient.sign(condition.toString(), timeStamp);
		JSONObject request = new JSONObject();
		request.put("accessKey", accessKey);
		request.put("condition", condition);
		request.put("interfaceKey", "SafeStateCheck");
		request.put("timeStamp", timeStamp);
		request.put("uuid", SoapClient.newRequestId());
		return request.toString();
	}

}
