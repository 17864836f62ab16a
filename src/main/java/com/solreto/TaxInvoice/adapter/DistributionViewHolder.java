/*
 * Holds the text views and action button of one row in the pending and returned lists, plus the
 * adapter this holder was made for.
 */
package com.solreto.TaxInvoice.adapter;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

/**
 * 待分配、回退列表单元格
 */
final class DistributionViewHolder {
	// 标题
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

	// 余额
	public TextView excessBalanceView;

	// 操作按钮（分配、回退）
	public Button distributeButton;
     final BaseAdapter adapter;

    private DistributionViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is never read; this constructor only passes the adapter on to the private
     * one.
     */
    DistributionViewHolder(BaseAdapter adapter, byte unused) {
        this(adapter);
    }
}
