package com.solreto.TaxInvoice.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solreto.TaxInvoice.db.DBTables;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.CommonUtil;
import com.solreto.invoice2.UserInfo;
import com.solreto.jst.model.DrawerQuota;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.InvoiceNumberRange;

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
	int pollInterval = 10;

	/**
	 * 更新开票员号段的当前号码和开票员的开票金额
	 */
	static void updateLocalRecords(UploadInvoiceService service) {
		try {
			InvoiceNumberRange[] ranges = LoginReturnData.getUinfolist_kpyhd();
			for (int r = 0; r < ranges.length; r++) {
				if (ranges[r].getInvoiceCode().equals(service.invoiceInfo.getInvoiceCode())
						&& Integer.parseInt(service.invoiceInfo.getInvoiceNumber()) >= Integer.parseInt(ranges[r].getStartNumber())
						&& Integer.parseInt(service.invoiceInfo.getInvoiceNumber()) <= Integer.parseInt(ranges[r].getEndNumber())) {
					ranges[r].setCurrentNumber(service.invoiceInfo.getInvoiceNumber());
					ContentValues values = new ContentValues();
					values.put("Zjsyh", service.invoiceInfo.getInvoiceNumber());
					if (service.database.update(DBTables.KPYHD, values, "Djxh=?",
							new String[] { LoginReturnData.getUinfo().getDjxh() }) > 0) {
						Log.i("TAG", "------------------------->开票员号段修改成功！");
					} else {
						Log.i("TAG", "------------------------->开票员号段修改失败！");
					}
					break;
				}
			}
			DrawerQuota[] quotas = LoginReturnData.getUinfolist_kpyqx();
			UserInfo uinfo = LoginReturnData.getUinfo();
			for (int q = 0; q < quotas.length; q++) {
				if (quotas[q].getInvoiceType().equals(LoginReturnData.fpzl_bm) && uinfo.isDeductMode()) {
					String amount = "" + (Double.parseDouble(quotas[q].getAmount())
							- Double.parseDouble(service.invoiceInfo.getAmount()));
					ContentValues values = new ContentValues();
					values.put("Kpje", amount);
					service.database.update(DBTables.KPYQX, values, "Djxh=?",
							new String[] { LoginReturnData.getUinfo().getDjxh() });
					quotas[q].setAmount(amount);
					return;
				}
				if (quotas[q].getInvoiceType().equals(LoginReturnData.fpzl_bm) && !uinfo.isDeductMode()) {
					String amount = CommonUtil.formatAmount(Double.parseDouble(quotas[q].getAmount())
							+ Double.parseDouble(service.invoiceInfo.getAmount()));
					ContentValues values = new ContentValues();
					values.put("Kpje", amount);
					service.database.update(DBTables.KPYQX, values, "Djxh=?",
							new String[] { LoginReturnData.getUinfo().getDjxh() });
					quotas[q].setAmount(amount);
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
		timer.scheduleAtFixedRate(task, 5000, pollInterval); // 启动轮询定时器
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		timer = null;
		if (database != null)
			database.closeDatabase();
		super.onDestroy();
	}

}
