/*
 * Shows a local HTML agreement in a WebView, and the back button finishes the screen. With the
 * extra flag set to "type", it loads agreement.htm with JavaScript on and the name extra as the
 * txt query value. Otherwise it loads protocol.htm with JavaScript left at its default.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

public class ServiceAgreementActivity extends BaseActivity implements OnClickListener
{
	
	private Button backButton;
	private TextView titleView;
	private WebView webView;
	private String flag;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		// Result code 1 is set up front, so the caller receives it however this screen closes.
		setResult(1);
		
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("服务协议");
		webView = (WebView) findViewById(R.id.wv_agreement);

		backButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		name = intent.getStringExtra("name");
		// Calling equals on the literal means a missing flag extra does not throw; it simply leads
		// to the protocol page.
		if("type".equals(flag))
		{
			webView.getSettings().setJavaScriptEnabled(true);
			// The name is appended as it is, so a missing extra produces txt=null.
			webView.loadUrl("file:///android_asset/agreement.htm?txt="+name);
		}
		else
		{
			webView.loadUrl("file:///android_asset/protocol.htm");
		}
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
