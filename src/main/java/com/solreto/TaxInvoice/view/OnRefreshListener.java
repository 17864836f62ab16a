package com.solreto.TaxInvoice.view;

/**
 * CustomListView下拉刷新监听
 */
public interface OnRefreshListener {
	/** 下拉松开后开始刷新 */
	void onRefresh();
}
