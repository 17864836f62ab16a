/*
 * Loads taxpayer records for PowerActivity on a background thread and shows one of them in the
 * operator and account views. It then starts SegmentLoadTask, which matches against that account
 * text. When the user is offline, the record whose company name equals the user's tax ID is
 * chosen. When online, records are sorted by numeric code and the smallest is chosen. An empty or
 * null result hides the progress dialog and ends with a toast.
 */
package com.solreto.TaxInvoice.ui.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.TaxpayerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.Arrays;
import java.util.Collections;

/**
 * 人员信息加载
 */

final class StaffLoadTask extends AsyncTask {

    final PowerActivity activity;

    private StaffLoadTask(PowerActivity powerActivity) {
        this.activity = powerActivity;
	}

    StaffLoadTask(PowerActivity powerActivity, byte unused) {
        this(powerActivity);
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		this.activity.accountDao = new QueryResult();
        this.activity.operatorArray = this.activity.dataDao.queryTaxCategories(LoginReturnData.uinfo, this.activity.accountDao, LoginReturnData.uinfo.getAddress());
		return this.activity.accountDao;
	}

	@Override
	protected final void onPostExecute(Object object) {
		super.onPostExecute((QueryResult) object);
        if (this.activity.operatorArray != null && this.activity.operatorArray.length > 0) {
			this.activity.allOperators = Arrays.asList(this.activity.operatorArray);
			if (!LoginReturnData.uinfo.isOnline()) {
				// If no record matches, the views keep their previous text, but SegmentLoadTask
				// still runs.
				for (int i = 0; i< this.activity.allOperators.size(); i++) {
					if (TextUtils.equals(((TaxpayerInfo) this.activity.allOperators.get(i)).getCompanyName(),
							LoginReturnData.uinfo.getTaxId())) {
						PowerActivity activity = this.activity;
						activity.operatorView
								.setText(((TaxpayerInfo) activity.allOperators.get(i)).getCompanyName());
						this.activity.accountView
								.setText(((TaxpayerInfo) this.activity.allOperators.get(i)).getCode());
						break;
					}
				}
			} else {
				// sorting the list view also sorts the backing array
				Collections.sort(this.activity.allOperators, new NumberStringComparator());
                // Index 0 holds the smallest code once sorted; for example, codes "12" and "3" put
                // "3" first.
                this.activity.operatorView.setText(this.activity.operatorArray[0].getCompanyName());
                this.activity.accountView.setText(this.activity.operatorArray[0].getCode());
			}
			new SegmentLoadTask(this.activity,(byte)0).execute(new String[0]);
		}else{
            PowerActivity.dismissProgress(this.activity.progressDialog);
			this.activity.showToast("获取人员信息失败");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		PowerActivity.showProgress(this.activity.progressDialog, "正在获取人员信息");
	}
}
