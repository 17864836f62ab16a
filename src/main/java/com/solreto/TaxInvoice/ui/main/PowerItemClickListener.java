/*
 * Handles a pick from the invoice-kind popup on PowerActivity. It reads the kindList entry at the
 * tapped position, shows "卷式" for code "51" and "平推" otherwise, copies that entry's fields into
 * the detail views and closes the popup. It mirrors the first-entry display in the operator pick
 * handler, so position must index the same kindList that handler fills.
 */
package com.solreto.TaxInvoice.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 权限-子开票员的开票信息
 *
 */
final class PowerItemClickListener implements AdapterView.OnItemClickListener {

    final PowerActivity activity;

    PowerItemClickListener(PowerActivity poweractivity) {
        activity = poweractivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (TextUtils.equals("51", ((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getTaxNo())) {
            activity.kindView.setText("卷式");
        } else {
            activity.kindView.setText("平推");
        }
        activity.readQuotaView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getRemark());// 可读份数
        activity.mayReadView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getPhone());// 可读额度
        activity.quotaView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getAddress());// 限额
        activity.cacheMoneyView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getRemark());// 报税;
        activity.jurisdictionRateView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getEmail());// 权限费率;
        activity.rentalView.setText(((com.solreto.invoice.model.SellerInfo) activity.kindList.get(position)).getContact());// 含租
        activity.kindPopup.dismiss();
    }
}
