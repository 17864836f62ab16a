package com.solreto.TaxInvoice.view;

import java.util.Date;

/**
 * DatePickDialog选定日期后的回调
 */
public interface DatePickListener {
	/**
	 * @param date 选定的日期
	 * @param requestCode 调用showDatePicker时传入的请求码
	 */
	void onDateSelected(Date date, int requestCode);
}
