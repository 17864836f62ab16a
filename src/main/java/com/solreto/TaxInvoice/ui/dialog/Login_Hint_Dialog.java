/*
 * Shows one message's title, time and content in a title-less window. The values come from the
 * intent extras "tile", "time" and "content". It closes on back press or through the close icon's
 * listener class.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreto.TaxInvoice.ui.activity.BaseActivity;
import com.solreto.cqgs.TaxInvoice.R;

/**消息明细提示框
*
*
*/
public class Login_Hint_Dialog extends BaseActivity {
	private ImageView closeView;
	private TextView titleView, timeView, messageView;

	@Override
	public void onBackPressed() {
		try {
			// Back press reports RESULT_CANCELED to the caller before finishing.
			setResult(RESULT_CANCELED);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The no-title feature has to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_login_hint);
			titleView = (TextView) findViewById(R.id.tv_title);
			timeView = (TextView) findViewById(R.id.tv_datetime);
			messageView = (TextView) findViewById(R.id.tv_msg);
			closeView = (ImageView) findViewById(R.id.iv_close);
			closeView.setOnClickListener(new CloseHintClickListener(this));
			// 设值
			titleView.setText(getIntent().getStringExtra("tile"));
			timeView.setText(getIntent().getStringExtra("time"));
			messageView.setText(getIntent().getStringExtra("content"));
		} catch (Exception e) {
			// 处理异常
			e.printStackTrace();
		}

	}

}
