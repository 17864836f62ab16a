/*
 * Scanner screen built on a library CaptureActivity. onCreate sets the scan layout, wires the
 * light button to TorchToggleListener and shows an HTML-formatted hint. When a scan decodes,
 * Result wraps the text in an IntentDataInfo under "extra_info" with RESULT_OK, the key
 * BaseIntentActivity reads into resultData. Empty text shows a failure toast and returns no
 * result. The screen finishes after each decode that does not throw.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.cqgs.TaxInvoice.R;

/**
 * @ClassName: CaptureActivity 
 * @Description:二维码扫描，扫描结果拿出来后传递给调用该Activity的Activity    
 */
public class CaptureActivity extends com.google.zxing.android.CaptureActivity  {
	protected Button lightButton;
	protected boolean lightOn = false;
	@Override
	protected void Result(Result obj, Bitmap bitmap) {
		try {
			// A null result or text throws; the trace is only printed, and finish is skipped.
			String resultString = obj.getText();
			if (resultString.equals("")) {
				Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
			} else {
				Intent in=new Intent().putExtra("extra_info", new IntentDataInfo(resultString));
				this.setResult(RESULT_OK, in);
			}
			CaptureActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			setView(R.layout.activity_capture);
			lightButton = (Button)findViewById(R.id.btn_light_control);
			// If the layout lacks this button, the exception is printed and the hint text below is
			// never set.
			lightButton.setOnClickListener(new TorchToggleListener(this));
			
			TextView toast = (TextView) findViewById(R.id.toast);
			toast.setText(Html.fromHtml(getString(R.string.capture_content)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
