package com.solreto.TaxInvoice.view;

/**
 * PullToRefreshView上拉加载更多监听
 */
public interface OnLoadMoreListener {
	/** 列表在底部时上拉松开，加载更多；加载完成后调用PullToRefreshView.onLoadMoreComplete() */
	void onLoadMore();
}
