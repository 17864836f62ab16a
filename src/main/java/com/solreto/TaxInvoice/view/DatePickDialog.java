/*
 * Shows the platform date picker seeded with a given date. On confirm, it rebuilds the picked day
 * as a Date at local midnight and hands it, with the caller's request code, to the registered
 * DatePickListener. The request code travels inside a per-call DateSetListener, so several fields
 * can share one dialog object and still tell results apart.
 */
package com.solreto.TaxInvoice.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框，内部使用系统DatePickerDialog；选定后通过DatePickListener返回日期和请求码，
 * 由调用方把日期写入输入框
 */
public class DatePickDialog {
	private final Context context;
	private final DatePickMode mode;
	/**
	 * Null until setOnDatePickListener runs; a date picked while it is null is dropped.
	 */
	private DatePickListener listener;

	public DatePickDialog(Context context, DatePickMode mode) {
		this.context = context;
		this.mode = mode;
	}

	public void setOnDatePickListener(DatePickListener listener) {
		this.listener = listener;
	}

	/**
	 * 弹出日期选择
	 * @param editText 要填写日期的输入框(由监听者按请求码填写)
	 * @param requestCode 请求码，原样传回onDateSelected
	 * @param date 初始显示的日期
	 */
	public void showDatePicker(EditText editText, int requestCode, Date date) {
		Calendar calendar = Calendar.getInstance();
		// A null date throws here, before any dialog is built.
		calendar.setTime(date);
		// Calendar.MONTH is zero-based and is passed unchanged, which matches DatePickerDialog;
		// e.g. 15 March gives year, 2, 15.
		DatePickerDialog dialog = new DatePickerDialog(context, new DateSetListener(this, requestCode),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/** 系统日期对话框的确定：组成Date后交给DatePickListener */
	static final class DateSetListener implements DatePickerDialog.OnDateSetListener {
		final DatePickDialog owner;
		final int requestCode;

		DateSetListener(DatePickDialog owner, int requestCode) {
			this.owner = owner;
			this.requestCode = requestCode;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar calendar = Calendar.getInstance();
			// clear() zeroes hour, minute, second and millisecond, so the Date is midnight of the
			// picked day instead of carrying the current time.
			calendar.clear();
			// monthOfYear arrives zero-based and Calendar.set uses the same base, so no adjustment
			// is needed.
			calendar.set(year, monthOfYear, dayOfMonth);
			// The listener is read at pick time, so one set after the dialog opened still receives
			// the date.
			if (owner.listener != null) {
				owner.listener.onDateSelected(calendar.getTime(), requestCode);
			}
		}
	}
}
