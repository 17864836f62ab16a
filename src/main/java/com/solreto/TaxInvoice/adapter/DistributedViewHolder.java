/*
 * Keeps the seven text views of one distributed-list row so DistributedAdapter can refill them
 * without new lookups.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.TextView;

/**
 * 已分配列表单元格
 */
final class DistributedViewHolder {
	// 已分配单位标题
	public TextView titleView;

	// 日期
	public TextView taxDateView;

	// 开票员
	public TextView clerkView;

	// 起始日
	public TextView startDateView;

	// 结束日
	public TextView endDateView;

	// 超开金额
	public TextView excessMoneyView;

	// 超开回退
	public TextView excessBalanceView;
     final DistributedAdapter adapter;

    private DistributedViewHolder(DistributedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only chains to the private one.
     */
    DistributedViewHolder(DistributedAdapter adapter, byte unused) {
        this(adapter);
    }
}
