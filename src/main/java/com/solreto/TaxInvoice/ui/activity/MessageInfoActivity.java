/*
 * Shows one message's title, source, time and HTML-rendered body, all read from the launching
 * Intent's extras, and registers itself in the application's activity list while it is alive. A
 * back press returns result code 0, which MessageActivity's onActivityResult checks for.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.cqgs.TaxInvoice.R;

public class MessageInfoActivity extends BaseActivity {
	
	/*应用程序实例*/
    protected MyApplication application;
    /*标题View*/
    private TextView titleView;
    /*时间View*/
    private TextView timeView;
    /*来源View*/
    private TextView toFromView;
    /*内容View*/
    private TextView contentView;
    /*返回按钮*/
	private Button backButton;
	/*消息View*/
	private TextView headerTextView;
	
	@Override
	public void onBackPressed() {
			
		try {
			
			// Result 0, together with request code 0, is what MessageActivity uses to mark the
			// message as viewed.
			MessageInfoActivity.this.setResult(0);
			finish();
			
		} catch (Exception e) {

		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_info_layout);
		try {
			
			application = this.getMyApplication();
			application.addActivity(this);
			titleView = (TextView)findViewById(R.id.tv_message_info_title);
			timeView = (TextView)findViewById(R.id.tv_message_info_time);
			toFromView = (TextView)findViewById(R.id.tv_message_info_tofrom);
			contentView = (TextView)findViewById(R.id.tv_message_info_content);
			headerTextView = (TextView) this.findViewById(R.id.tv_title);
			headerTextView.setText("消息中心");
			backButton = (Button)this.findViewById(R.id.btn_back);
			backButton.setOnClickListener(new MessageInfoCloseListener(this));
			// Extras are read under the keys tile, toForm, time and content; only content is
			// parsed as HTML.
			titleView.setText(getIntent().getStringExtra("tile"));
			toFromView.setText(getIntent().getStringExtra("toForm"));
			timeView.setText(getIntent().getStringExtra("time"));
			contentView.setText(Html.fromHtml(getIntent().getStringExtra("content")));
			
		} catch (Exception e) {
			
			Log.e("MessageInfoActivity", e.getMessage(), e);
			TaxDialogUtil.showExceptionDialog(this, "消息详情页面初始化出错");
		}
	}
	
	@Override
	protected void onDestroy() {
		
		try {
			
			// Removes the activity from the list that onCreate added it to; any exception here is
			// ignored.
			super.onDestroy();
			application.removeActivity(this);
			
		} catch (Exception e) {

		}
		
		
	}

}
