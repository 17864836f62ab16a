package com.solreto.TaxInvoice.model.imp;

/**
 * 列表项删除监听
 */
public interface OnListDeleteListener {
	/**
	 * @param position 要删除的列表项位置
	 */
	void onItemDelete(int position);
}
