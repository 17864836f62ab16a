/*
 * Loads seller records for PowerActivity on a background thread and fills the detail views from
 * every record whose name matches the account view's text. It then starts SubSegmentLoadTask.
 * StaffLoadTask starts this task after setting that account text. Results pass through activity
 * fields such as jurisdictionArray, operatorList and kindList, not through the task's return
 * value. An empty or null result hides the progress dialog, shows a failure toast and starts no
 * further task.
 */
package com.solreto.TaxInvoice.ui.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.SellerInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 号段信息加载
 */

final class SegmentLoadTask extends AsyncTask {

    final PowerActivity activity;

    private SegmentLoadTask(PowerActivity powerActivity) {
        this.activity = powerActivity;
	}

    SegmentLoadTask(PowerActivity powerActivity, byte unused) {
        this(powerActivity);
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		this.activity.accountDao = new QueryResult();
        // LoginReturnData.uinfo must be non-null before execute, or this background call throws.
        this.activity.jurisdictionArray = this.activity.dataDao.queryTaxItems(LoginReturnData.uinfo, this.activity.accountDao, LoginReturnData.uinfo.getAddress());
		return this.activity.accountDao;
	}

	@Override
	protected final void onPostExecute(Object object) {
		super.onPostExecute((QueryResult) object);
		if (this.activity.jurisdictionArray!=null&&this.activity.jurisdictionArray.length>0) {
			this.activity.operatorList = new ArrayList<SellerInfo>();
			// Arrays.asList gives a fixed-size list view backed by jurisdictionArray.
			this.activity.operatorList = Arrays.asList(this.activity.jurisdictionArray);
            this.activity.kindList.clear();
			// Each matching record is collected in kindList and written to the views, so when
			// several names match, the last match's values are the ones shown.
			for (int i = 0; i< this.activity.operatorList.size(); i++) {
				if (TextUtils
						.equals(this.activity.accountView.getText().toString(), ((SellerInfo) this.activity.operatorList.get(i)).getName())) {
                    this.activity.kindList.add(this.activity.operatorList.get(i));
					// The kind label depends only on whether the record's tax number equals "51".
					if (TextUtils.equals("51", ((SellerInfo) this.activity.operatorList.get(i)).getTaxNo())) {
						this.activity.kindView.setText("卷式");
					} else {
						this.activity.kindView.setText("平推");
					}
					this.activity.readQuotaView.setText(((SellerInfo) this.activity.operatorList.get(i)).getRemark());
					this.activity.mayReadView.setText(((SellerInfo) this.activity.operatorList.get(i)).getPhone());
					this.activity.quotaView.setText(((SellerInfo) this.activity.operatorList.get(i)).getAddress());
					this.activity.cacheMoneyView.setText(((SellerInfo) this.activity.operatorList.get(i)).getRemark());

					this.activity.jurisdictionRateView.setText(
							((SellerInfo) this.activity.operatorList.get(i)).getEmail());
					this.activity.rentalView.setText(((SellerInfo) this.activity.operatorList.get(i)).getContact());
				}
			}
			// The progress dialog is left open here; SubSegmentLoadTask dismisses it in both of
			// its branches.
			new SubSegmentLoadTask(this.activity,(byte)0).execute(new String[0]);
		}else{
            PowerActivity.dismissProgress(this.activity.progressDialog);
			this.activity.showToast("获取号段信息信息失败");
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		PowerActivity.showProgress(this.activity.progressDialog, "正在获取所有号段信息");
	}
}
