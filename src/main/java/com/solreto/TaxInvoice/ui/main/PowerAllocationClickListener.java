/*
 * Handles a pick from the operator popup list on PowerActivity. It copies the chosen operator's
 * name and code into the header views. It then collects the operatorList entries whose name equals
 * that code into kindList and fills the detail views from the first match, or shows "未分配" when
 * none match. Next it collects the accountList entries whose amount equals the code into quotaList
 * for the list view. Finally it picks the empty-view text by whether the operator is the system
 * administrator.
 */
package com.solreto.TaxInvoice.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solreto.TaxInvoice.adapter.PowerListAdapter;

/**
 * 分开开票员时的显示的点击事件
 *
 */
final class PowerAllocationClickListener implements AdapterView.OnItemClickListener {
    final PowerActivity activity;

    PowerAllocationClickListener(PowerActivity poweractivity) {
        activity = poweractivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.kindList.clear();// 清楚发票种类集合
        // position indexes filteredOperators, so the popup's adapter must be backed by that same
        // list.
        activity.operatorView.setText(((com.solreto.invoice.model.TaxpayerInfo) activity.filteredOperators.get(position)).getCompanyName());// 设置操作员名称
        activity.accountView.setText(((com.solreto.invoice.model.TaxpayerInfo) activity.filteredOperators.get(position)).getCode());// 设置开票员操作员代码
        // When operatorList is null or empty, kindList stays empty and the detail views keep
        // whatever the previous pick showed.
        if (activity.operatorList != null && activity.operatorList.size() > 0) {
            for (int i = 0; i < activity.operatorList.size(); i++) {
                // Matching uses the code just written to accountView, so the text read back from
                // the view drives the filter.
                if (TextUtils.equals(activity.accountView.getText().toString(), ((com.solreto.invoice.model.SellerInfo) activity.operatorList.get(i)).getName())) {
                    activity.kindList.add(activity.operatorList.get(i));
                }
            }
            if (activity.kindList != null && activity.kindList.size() > 0) {
                // Code "51" displays as roll type (卷式); any other code, including null, displays
                // as flat (平推).
                if (TextUtils.equals("51", ((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getTaxNo())) {
                    activity.kindView.setText("卷式");
                } else {
                    activity.kindView.setText("平推");
                }
                activity.readQuotaView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getRemark());// 可读份数
                activity.mayReadView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getPhone());// 可读额度
                activity.quotaView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getAddress());// 限额
                activity.cacheMoneyView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getRemark());// 报税
                activity.jurisdictionRateView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getEmail());// 权限费率
                activity.rentalView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(0)).getContact());// 含租;
            } else {
                activity.kindView.setText("未分配");
                activity.readQuotaView.setText("未分配");// 可读份数
                activity.mayReadView.setText("未分配");// 可读额度
                activity.quotaView.setText("未分配");// 限额
                activity.cacheMoneyView.setText("未分配");// 报税
                activity.jurisdictionRateView.setText("未分配");// 权限费率
                activity.rentalView.setText("未分配");// 含租
            }
        }

        activity.operatorPopup.dismiss();
        activity.quotaList.clear();// 清除分配额度集合
        if (activity.accountList != null && activity.accountList.size() > 0) {
            for (int i = 0; i < activity.accountList.size(); i++) {
                if (TextUtils.equals(activity.accountView.getText().toString(), ((com.solreto.invoice.model.ProductInfo) activity.accountList.get(i)).getAmount())) {
                    activity.quotaList.add(activity.accountList.get(i));
                }
            }

            if (activity.quotaList != null && activity.quotaList.size() > 0) {
                // The adapter is created once over quotaList; later picks clear and refill that
                // same list and rely on notifyDataSetChanged below to refresh the rows.
                if (activity.kindAdapter == null) {
                    activity.kindAdapter = new PowerListAdapter(activity.getActivity(), activity.quotaList);
                    activity.infoListView.setAdapter(activity.kindAdapter);
                }
            }
        }

        // This also runs when quotaList ended up empty, so the list clears and the empty view
        // takes over.
        if (activity.kindAdapter != null) {
            activity.kindAdapter.notifyDataSetChanged();
        }
        // contextLayout is shown whenever the list has no rows, carrying the message chosen below.
        activity.infoListView.setEmptyView(activity.contextLayout);
        if (TextUtils.equals(activity.operatorView.getText().toString(), "系统管理员")) {
            activity.textView.setText("系统管理员获取的号段信息为空");
        } else {
            activity.textView.setText("子开票员的号段信息未分配");
        }

        activity.operatorPopup.dismiss();
        // Resets the scroll position to the top after each pick.
        activity.scrollView.scrollTo(0, 0);
    }

}
