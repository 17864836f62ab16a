/*
 * Shows the feedback layout in a title-less window, and ignores any exception thrown while
 * creating it.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.solreto.cqgs.TaxInvoice.R;

/**意见类型界面
*
*
*/
public class Login_Feedback extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_feedback);
		} catch (Exception e) {
		}
	}
}
