/*
 * Presents a feedback form with name, phone and message inputs, under a title that begins with the
 * app version. The submit and back buttons are handled by separate listener classes that are given
 * this activity, and request results go to a FeedbackHandler built with this activity. sendState
 * hands the handler a parameter table holding state "1".
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;

import java.util.Hashtable;

/**
 * 功能描述:客户提交反馈信息
 */
public class FeedbackActivity extends BaseActivity {

	private Button okButton;
	private Button backButton;
	private TextView titleView;
	EditText nameInput, telInput, msgInput;
	private MyApplication app4;

	private TaxInvoiceClient service = new TaxInvoiceClient();

	ProgressDialog progressDialog;

	/**
	 * Built with this activity, so it can reach the inputs and progressDialog.
	 */
	Handler handler = new FeedbackHandler(this);

	/** 以 state=1 发起请求，结果交给 handler 处理 */
	void sendState() {
		try {
			Hashtable params = new Hashtable();
			params.put("state", "1");
			// Passes the handler, 1, 0 and the one-entry table to sendHandlerMessage; an exception
			// is only printed to stderr.
			sendHandlerMessage(handler, 1, 0, params);
		} catch (Exception e) {
			System.err.println("______" + e.getMessage());
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Marks the result as cancelled for the calling activity before closing.
			setResult(Activity.RESULT_CANCELED);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Must run before the content view is set, because Android rejects window features
			// requested after that.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_feedback);
			nameInput = (EditText) findViewById(R.id.et_feedback_name);
			telInput = (EditText) findViewById(R.id.et_feedback_tel);
			msgInput = (EditText) findViewById(R.id.et_feedback_msg);
			okButton = (Button) findViewById(R.id.btn_ok);
			backButton = (Button) findViewById(R.id.btn_back);
			titleView = (TextView) findViewById(R.id.tv_title);
			titleView.setText(AppConfig.appVersion + "版本"
					+ getString(R.string.feedback_title));
			backButton.setOnClickListener(new FeedbackCloseListener(this));
			okButton.setOnClickListener(new FeedbackSubmitClickListener(this));
			// Any exception in onCreate is swallowed silently, which can leave the screen only
			// partly set up with nothing logged.
			app4 = (MyApplication) getApplication();
		} catch (Exception e) {
		}
	}

}
