/*
 * Displays one message's text, name, time and source, read from the intent extras ItemText, name,
 * time and ItemTitle. Separate listener classes, each given this activity, handle the close and
 * link icons.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

/**消息提示对话框
*
*
*/
public class Login_ListView_MessageInfo_Dialog extends Activity {

	private TextView titleView, infoView, sourceView, timeView;
	private ImageView closeButton, linkView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request comes before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_dialog);
		titleView = (TextView) findViewById(R.id.title);
		infoView = (TextView) findViewById(R.id.info);
		timeView = (TextView) findViewById(R.id.time);
		sourceView = (TextView) findViewById(R.id.laiyuan);
		linkView = (ImageView) findViewById(R.id.lianjie);
		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseMessageClickListener(this));
		linkView.setOnClickListener(new LinkClickListener(this));
		// A missing extra returns null, which TextView renders as empty rather than failing.
		try {
			// 赋值
			infoView.setText(getIntent().getStringExtra("ItemText"));
			titleView.setText(getIntent().getStringExtra("name"));
			timeView.setText(getIntent().getStringExtra("time"));
			sourceView.setText(getIntent().getStringExtra("ItemTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
