/*
 * Shows either the help page or the about page from the app's assets in a WebView. JavaScript is
 * on, and a SystemHelpHolder is exposed to page scripts. The flag extra decides which page and
 * title appear.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

public class SystemHelpActivity extends BaseActivity
{
	private TextView backView, titleView;
	private WebView contentView;
	private final String tag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle bundle)
	{
		// The no-title feature has to be requested before setContentView, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.system_help_layout);
		
		try
		{
			backView = (TextView) findViewById(R.id.btn_back);
			titleView = (TextView) findViewById(R.id.tv_title);
			contentView = (WebView) findViewById(R.id.wv_system_help_content);
			contentView.getSettings().setJavaScriptEnabled(true);
			// Page scripts reach this object under the name "contract".
			contentView.addJavascriptInterface(new SystemHelpHolder(this, (byte) 0), "contract");
			backView.setOnClickListener(new SystemHelpCloseListener(
					SystemHelpActivity.this));
			Intent intent = getIntent();
			// Flag "1" shows help and any other value shows about. A missing flag throws here and
			// is logged below, leaving both the title and the page unset.
			if (intent.getStringExtra("flag").equals("1"))
			{
				titleView
						.setText(getString(R.string.system_help_title));
				contentView.loadUrl("file:///android_asset/help.html");
			}
			else
			{
				titleView.setText(getString(R.string.about_software_title));
				contentView.loadUrl("file:///android_asset/about.html");
			}
		}
		catch (Exception ex)
		{
			Log.e(tag, ex.getMessage(), ex);
		}
	}

}
