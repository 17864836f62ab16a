/*
 * Shows the taxpayer registration details passed in the intent's "info" extra in six text views.
 * Confirm forwards the same object and the "password" extra to AutonymAuthentication, and back
 * just finishes this activity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.UserNameInformation;
import com.solreto.cqgs.TaxInvoice.R;

public class ConfirmInformation extends BaseActivity implements
		View.OnClickListener {

	private Button confirmButton;

	private Button backButton;

	private TextView registrationNoView;// 纳税人登记序号

	private TextView taxpayerIdView;// 纳税人识别号

	private TextView taxpayerNameView;// 纳税人名称

	private TextView addressView;// 经营地点

	private TextView taxAuthorityView;// 所属税务机关

	private TextView taxMethodView;// 税种征管方式

	UserNameInformation userInfo;

	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_information);
		registrationNoView = (TextView) findViewById(R.id.nsrsxh);
		taxpayerIdView = (TextView) findViewById(R.id.nsrsbh);
		taxpayerNameView = (TextView) findViewById(R.id.nsrmc);
		addressView = (TextView) findViewById(R.id.jydz);
		taxAuthorityView = (TextView) findViewById(R.id.ssswjg);
		taxMethodView = (TextView) findViewById(R.id.sszgfs);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		backButton = (Button) findViewById(R.id.btn_back);

		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		Intent intentA = getIntent();
		// The setText calls below dereference userInfo without a check, so the caller must supply
		// "info" or onCreate throws.
		userInfo = (UserNameInformation) intentA.getSerializableExtra("info");
		password = intentA.getStringExtra("password");
		registrationNoView.setText(userInfo.getNSRDJXH());
		taxpayerIdView.setText(userInfo.getNSRSBH());
		taxpayerNameView.setText(userInfo.getNSRMC());
		addressView.setText(userInfo.getJYDZ());
		taxAuthorityView.setText(userInfo.getSSSWJG());
		taxMethodView.setText(userInfo.getSSZGFS());

	}

	@Override
	public void onClick(View v) {
		// i stays null for the back button and for any other id, so only confirm starts an
		// activity.
		Intent i = null;
		switch (v.getId()) {
		case R.id.btn_confirm:
			i = new Intent(this, AutonymAuthentication.class);
			// When userInfo is null, AutonymAuthentication is still started, but with no extras.
			if (userInfo != null) {
				Bundle b = new Bundle();
				// Both values are forwarded under the same keys this activity read them from.
				b.putSerializable("info", userInfo);
				i.putExtras(b);
				i.putExtra("password", password);
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}
		if (i != null) {
			startActivity(i);
		}
	}

}
