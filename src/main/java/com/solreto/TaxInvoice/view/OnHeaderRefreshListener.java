package com.solreto.TaxInvoice.view;

/**
 * PullToRefreshView下拉刷新监听
 */
public interface OnHeaderRefreshListener {
	/** 列表在顶部时下拉松开，开始刷新；刷新完成后调用PullToRefreshView.onRefreshComplete() */
	void onHeaderRefresh();
}
