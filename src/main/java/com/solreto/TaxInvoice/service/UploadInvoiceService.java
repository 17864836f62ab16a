/*
 * Background service that runs InvoiceUploadTask every pollInterval seconds, starting 5 seconds
 * after creation. Its updateLocalRecords keeps local clerk data in step with invoiceInfo. That
 * method finds the number range containing the invoice and saves the number as the range's current
 * one, then adjusts the clerk's amount for the invoice kind. Each change is made both in
 * LoginReturnData's in-memory arrays and in the database. onDestroy cancels the timer and closes
 * database when it is set.
 */
package com.solreto.TaxInvoice.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.ProductInfo;

import java.util.List;
import java.util.Timer;

/**
 * 开票数据上传轮询服务
 */
public class UploadInvoiceService extends Service {

	TAXDatabaseHandler database;
	List pendingInvoices;
	InvoiceHeader invoiceInfo;
	String lastStatus = "";
	private Timer timer;
	/**
	 * Seconds; 10 gives a timer period of 10 * 1000 = 10000 ms.
	 */
	int pollInterval = 10;

	/**
	 * 更新开票员号段的当前号码和开票员的开票金额
	 */
	static void updateLocalRecords(UploadInvoiceService service) {
		try {
			// For each range, spec is the invoice code, taxRate the start number and tax the end
			// number. An invoice matches when its code equals spec and start <= number <= end; for
			// example, 123 fits 100..199.
			ProductInfo[] ranges = LoginReturnData.getUinfolist_kpyhd();
			for (int r = 0; r < ranges.length; r++) {
				// Numbers are compared with Integer.parseInt. A non-numeric or out-of-int-range
				// value throws NumberFormatException, which is caught at the end and skips the
				// amount update as well.
				if (ranges[r].getSpec().equals(service.invoiceInfo.getCode())
						&& Integer.parseInt(service.invoiceInfo.getNumber()) >= Integer.parseInt(ranges[r].getTaxRate())
						&& Integer.parseInt(service.invoiceInfo.getNumber()) <= Integer.parseInt(ranges[r].getTax())) {
					// Only the first matching range is changed, in memory and in the table row
					// keyed by code, start and end.
					ranges[r].setRemark(service.invoiceInfo.getNumber());
					ContentValues values = new ContentValues();
					values.put("Zjsyh", service.invoiceInfo.getNumber());
					if (service.database.updateRows(DbConstants.kpyHeadTable, values, "Fp_dm=? and Fpqh=? and Fpzh=?",
							new String[] { ranges[r].getSpec(), ranges[r].getTaxRate(), ranges[r].getTax() }) > 0) {
						Log.i("TAG", "------------------------->开票员号段修改成功！");
					} else {
						Log.i("TAG", "------------------------->开票员号段修改失败！");
					}
					break;
				}
			}
			// For each quota, code is the invoice kind and taxNo holds the clerk's amount.
			BankInfo[] quotas = LoginReturnData.getUinfolist_kpyqx();
			ClientConfig uinfo = LoginReturnData.getUinfo();
			for (int q = 0; q < quotas.length; q++) {
				// When uinfo is enabled, the invoice total is subtracted from the amount;
				// otherwise it is added. For example, 500.00 with a total of 120.50 becomes 379.50
				// or 620.50 before formatTwoDecimals. The method returns after the first kind that
				// matches.
				if (quotas[q].getCode().equals(service.invoiceInfo.getKind()) && uinfo.isEnabled()) {
					String amount = TaxInvoiceUtil.formatTwoDecimals(Double.parseDouble(quotas[q].getTaxNo())
							- Double.parseDouble(service.invoiceInfo.getTotal()));
					ContentValues values = new ContentValues();
					values.put("Kpje", amount);
					// The row is keyed by the login user's address value as Djxh plus the kind
					// code; the number of updated rows is not checked.
					service.database.updateRows(DbConstants.kpyPermissionTable, values, "Djxh=? and Fpzl_dm=?",
							new String[] { LoginReturnData.getUinfo().getAddress(), quotas[q].getCode() });
					quotas[q].setTaxNo(amount);
					return;
				}
				if (quotas[q].getCode().equals(service.invoiceInfo.getKind()) && !uinfo.isEnabled()) {
					String amount = TaxInvoiceUtil.formatTwoDecimals(Double.parseDouble(quotas[q].getTaxNo())
							+ Double.parseDouble(service.invoiceInfo.getTotal()));
					ContentValues values = new ContentValues();
					values.put("Kpje", amount);
					service.database.updateRows(DbConstants.kpyPermissionTable, values, "Djxh=? and Fpzl_dm=?",
							new String[] { LoginReturnData.getUinfo().getAddress(), quotas[q].getCode() });
					quotas[q].setTaxNo(amount);
					return;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		InvoiceUploadTask task = new InvoiceUploadTask(this);
		// The first run comes after 5000 ms, then every pollInterval * 1000 ms at a fixed rate.
		timer.scheduleAtFixedRate(task, 5000, pollInterval * 1000L); // 启动轮询定时器（秒）
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		// The database is closed only if it was set.
		if (database != null)
			database.close();
		super.onDestroy();
	}

}
