/*
 * Shows the screen that follows a successful activation and sends the user on to LoginActivity.
 * onCreate keeps the taxpayer code, phone and password from the launching intent's extras. Both
 * the underlined jump_login link and the back key pass these values back to login through the same
 * helper.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solreto.cqgs.TaxInvoice.R;

public class ActivateSuccess extends BaseActivity implements View.OnClickListener {

    private String taxpayerId;
    private String phone;
    private String password;
    private TextView jumpLoginView;

    /**
     * Passes the stored values as extras. If onCreate found no "nsrbm" extra, the fields are still
     * null, so the extras are sent as null.
     */
    private void goToLogin() {
        Intent in = new Intent(this, LoginActivity.class);
        in.putExtra("type", "ACTIVITY_BY_VALUE");
        in.putExtra("nsrbm", taxpayerId);
        in.putExtra("password", password);
        in.putExtra("tel", phone);
        startActivity(in);
    }

    /**
     * Login is started on back, but the event still goes to super, so the default back handling
     * also runs.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_login:
                goToLogin();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_success);
        jumpLoginView = (TextView) findViewById(R.id.jump_login);
        jumpLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumpLoginView.setOnClickListener(this);
        // The three fields are copied only when "nsrbm" is present and non-empty; otherwise all of
        // them stay null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("nsrbm"))) {
            taxpayerId = getIntent().getStringExtra("nsrbm");
            phone = getIntent().getStringExtra("tel");
            password = getIntent().getStringExtra("password");
        }
    }

}
