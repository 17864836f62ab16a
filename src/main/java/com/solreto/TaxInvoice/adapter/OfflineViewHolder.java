/*
 * Holds the five TextViews of one offline invoice row, found once per inflated view.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

/**
 * 离线发票显示
 * 
 *
 */
final class OfflineViewHolder {
		TextView payerName;
		TextView invoiceNumber;
		TextView amount;
		TextView issueTime;
		TextView uploadTime;
}
