/*
 * Fetches number-segment records for PowerActivity on a background thread and keeps those whose
 * amount equals the account view's text. The kept records are shown in the info list through a
 * PowerListAdapter. In both branches it closes the progress dialog that the earlier tasks left
 * open. It then sets the list's empty view and picks the empty-view message by whether the
 * operator is the system administrator.
 */
package com.solreto.TaxInvoice.ui.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solreto.TaxInvoice.adapter.PowerListAdapter;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 子开票员号段信息加载
 */

final class SubSegmentLoadTask extends AsyncTask {

    final PowerActivity activity;

    private SubSegmentLoadTask(PowerActivity powerActivity) {
        this.activity = powerActivity;
	}

    SubSegmentLoadTask(PowerActivity powerActivity, byte unused) {
        this(powerActivity);
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		this.activity.accountDao = new QueryResult();
		// quotaList is replaced before the fetch, so matches from an earlier run are not carried
		// over.
		this.activity.quotaList = new ArrayList<ProductInfo>();
		this.activity.userInfoArray = this.activity.dataDao.queryNumberSegmentsByTaxpayer(LoginReturnData.uinfo, this.activity.accountDao, LoginReturnData.uinfo.getAddress());
		return this.activity.accountDao;
	}

	@Override
	protected final void onPostExecute(Object object) {
		super.onPostExecute((QueryResult) object);
		if (this.activity.userInfoArray!=null&&this.activity.userInfoArray.length>0) {
			this.activity.accountList = new ArrayList<ProductInfo>();
			this.activity.accountList = Arrays.asList(this.activity.userInfoArray);
			if (this.activity.accountList!=null&&this.activity.accountList.size()>0) {
				for (int i=0; i< this.activity.accountList.size(); i++) {
					if (TextUtils.equals(this.activity.accountView.getText().toString(), ((ProductInfo) this.activity.accountList.get(i)).getAmount())) {
						this.activity.quotaList.add(this.activity.accountList.get(i));
					}
				}
				// If nothing matches, the list's adapter is not replaced, so any earlier adapter
				// stays set.
				if (this.activity.quotaList!=null&&this.activity.quotaList.size()>0) {
					this.activity.kindAdapter = new PowerListAdapter(this.activity.getActivity(), this.activity.quotaList);
					this.activity.infoListView.setAdapter(this.activity.kindAdapter);
					// Returns the enclosing scroll view to its top once the new list is shown.
					this.activity.scrollView.scrollTo(0, 0);
				}
			}
			PowerActivity.dismissProgress(this.activity.progressDialog);
		}else{
            PowerActivity.dismissProgress(this.activity.progressDialog);

        }
        this.activity.infoListView.setEmptyView(this.activity.contextLayout);
        // The message is chosen from the operator name alone, whether or not any records were
        // found.
        if (TextUtils.equals(this.activity.operatorView.getText().toString(), "系统管理员")) {
            this.activity.textView.setText("系统管理员获取的号段信息为空");
        } else {
            this.activity.textView.setText("子开票员的号段信息未分配");
        }
	}
}
