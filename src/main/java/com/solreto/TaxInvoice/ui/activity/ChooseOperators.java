/*
 * Operator choice screen. The telecom button starts AutonymAuthentication with type "1" and passes
 * on the "info" extra this screen was launched with; back finishes it. onCreate also adds the
 * screen to the application, and onDestroy removes it again after BaseActivity's own cleanup.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.cqgs.TaxInvoice.R;

public class ChooseOperators extends BaseActivity implements View.OnClickListener{
	private Button telecomButton;
	private Button backButton;
	private MyApplication app3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_choose_operators);
 	   // A second reference to the application; BaseActivity.onDestroy removes this screen through
 	   // its own reference before the removal below.
 	   app3=(MyApplication)this.getApplication();
 	   app3.addActivity(this);
        telecomButton = (Button)findViewById(R.id.btn_telecom);
        backButton = (Button)findViewById(R.id.btn_back);
        telecomButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	app3.removeActivity(ChooseOperators.this);
    }
    
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_telecom:
				intent = new Intent(ChooseOperators.this, AutonymAuthentication.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "1");
				// The "info" extra is passed on unchanged; it is null if the launcher gave none.
				bundle.putSerializable("info", getIntent().getSerializableExtra("info"));
				intent.putExtras(bundle);
				break;
			default:
				break;
		}
		// Only the telecom branch sets intent, so back and other views start nothing.
		if(intent != null) {
			startActivity(intent);
		}
	}
}
