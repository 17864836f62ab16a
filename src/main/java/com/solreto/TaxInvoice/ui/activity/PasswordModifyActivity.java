/*
 * Shows the password settings screen: a row wired to PasswordModifyOpenLoginListener, a close
 * button, and a message button whose badge counts the stored messages for the logged-in account.
 * The activity registers itself with the application in onCreate and removes itself in onDestroy.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

public class PasswordModifyActivity extends BaseActivity {

	protected MyApplication app8;

	TextView messageCountText;
	private RelativeLayout modifyPasswordLayout; // 修改登录密码按钮
	private TextView leftButton, rightButton; // 关闭、进入消息中心按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_layout);

		try {
			app8 = this.getMyApplication();
			app8.addActivity(this);

			modifyPasswordLayout = (RelativeLayout) findViewById(R.id.btn_modify_login_password);
			leftButton = (Button) findViewById(R.id.btn_title_left);
			rightButton = (Button) findViewById(R.id.btn_title_right);
			messageCountText = (TextView) findViewById(R.id.tv_title_msg_count);
			TextView log = (TextView) this
					.findViewById(R.id.tv_common_titlebar_title);
			log.setText(this.getString(R.string.modify_password_title));

			rightButton.setText(this.getString(R.string.message));
			messageCountText.setVisibility(View.VISIBLE);

			modifyPasswordLayout
					.setOnClickListener(new PasswordModifyOpenLoginListener(this));

			leftButton.setOnClickListener(new PasswordModifyCloseListener(this));
			rightButton
					.setOnClickListener(new PasswordModifyMessageListener(this));

			Cursor cr = this.dbHandler.queryMessages(LoginReturnData.getUinfo()
					.getAccount());
			// The badge shows the cursor's row count; a null cursor or zero rows hides it.
			if (cr != null && cr.getCount() != 0) {
				messageCountText.setVisibility(View.VISIBLE);
				messageCountText.setText(cr.getCount() + "");
			} else {

				messageCountText.setVisibility(View.GONE);
			}
			// The cursor is closed once its count has been read.
			if (cr != null) {
				cr.close();
			}
		} catch (Exception ex) {
			// Any failure during setup is logged at info level, leaving the screen as far as it
			// got.
			Log.i(PasswordModifyActivity.class.getSimpleName(), ex.getMessage(), ex);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// app8 is assigned at the start of the try in onCreate, and removing the activity here
		// undoes the addActivity call made there.
		app8.removeActivity(this);
	}

}
