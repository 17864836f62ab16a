/*
 * Adds IntentDataInfo passing to the Bluetooth base screen. onCreate reads the "extra_info"
 * serializable extra from the launching intent into intentData. Each setContentView overload then
 * calls onIntentData (only when data arrived), onIntentReady and onContentReady, in that order.
 * Results from started screens are read from the same key into resultData. Subclasses must call
 * setContentView after super.onCreate, so that intentData is already set when the hooks run.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.print.BaseBluetoothActivity;

/**
 * @ClassName: BaseIntentActivity 
 * @Description:BaseBluetoothActivity的子类，处理页面间传递的IntentDataInfo
 */
public abstract class BaseIntentActivity extends BaseBluetoothActivity {
	protected abstract void onIntentReady();
	protected abstract void onIntentData(IntentDataInfo info);
	protected abstract void onContentReady();
	protected IntentDataInfo intentData;
	public final IntentDataInfo getIntentData() {
		return intentData;
	}
	protected IntentDataInfo resultData;
	public final IntentDataInfo getResultData() {
		return resultData;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A null result intent, such as from a child that set no result, throws here and is
			// caught, so resultData keeps its earlier value.
			Bundle bundle = data.getExtras(); 
			resultData = (IntentDataInfo) bundle.get("extra_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras(); 
			// A missing extra leaves intentData null, which setContentView treats as no data.
			intentData = (IntentDataInfo) intent.getSerializableExtra("extra_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The hooks run right after the layout is set, so subclasses can look up views inside
		// them.
		if(intentData != null) {
			onIntentData(intentData);
		}
		onIntentReady();
		onContentReady();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if(intentData != null) {
			onIntentData(intentData);
		}
		onIntentReady();
		onContentReady();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if(intentData != null) {
			onIntentData(intentData);
		}
		onIntentReady();
		onContentReady();
	}
	
}
