/*
 * Timer job that uploads one pending offline invoice per run. It refreshes the service's poll
 * interval from the system table, then picks the newest upload-table row still marked isSuccess 0.
 * It loads that invoice's rows and builds an InvoiceHeader and a list of goods items on the
 * service. After TaxInvoiceClient uploads them, the upload row is marked 1 on "ok" or 2 on "err".
 * Any other status or an exception leaves it at 0, so a later run picks it again; when nothing is
 * pending the task cancels itself.
 */
package com.solreto.TaxInvoice.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.db.TAXDatabaseHandler;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.jst.model.result.QueryResult;

import java.util.ArrayList;
import java.util.TimerTask;

final class InvoiceUploadTask extends TimerTask {
    /**
     * Each run writes database, pollInterval, lastStatus, invoiceInfo and pendingInvoices on this
     * shared service.
     */
    final UploadInvoiceService service;

    InvoiceUploadTask(UploadInvoiceService uploadService) {
        service = uploadService;
    }

    public final void run() {
        Cursor cursorUpload = null;
        Cursor TKcursor = null;
        try {
            service.database = new TAXDatabaseHandler(service);
            String systemArgs[] = {"AndroidCacheInvliceOfflineUploadInterval"};
            Cursor cursorSystem = service.database.queryRows(DbConstants.systemTable, "key=?", systemArgs, null, null);
            if ((cursorSystem != null) && (cursorSystem.getCount() > 0)) {
                cursorSystem.moveToFirst();
                try {
                    // A non-numeric or null value lands in the catch and keeps the previous
                    // pollInterval.
                    service.pollInterval = Integer.parseInt(cursorSystem.getString(cursorSystem.getColumnIndex("value")));
                } catch (Exception e) {
                    Log.i("UploadService", "系统变量转换出错！");
                }
            } else {
                Log.i("UploadService", "没有从系统变量表中找到数据");
            }
            if (cursorSystem != null) cursorSystem.close();

            // Newest offline invoice that has not been uploaded yet
            cursorUpload = service.database.queryRows(DbConstants.uploadTable, "isSuccess=?", new String[]{"0"}, "kpTime desc", "0,1");
            int count = cursorUpload.getCount();
            Log.i("UploadService", "c_off查询结果条数:" + count);
            if ((cursorUpload != null) && (cursorUpload.getCount() > 0)) {
                Log.i("UploadService", "c_off表数据查询成功");
                cursorUpload.moveToFirst();
                // The row id kept here is the key used at the end of the run to mark this upload
                // row.
                service.lastStatus = ("" + cursorUpload.getInt(cursorUpload.getColumnIndex("id")));

                String invoiceArgs[] = {cursorUpload.getString(cursorUpload.getColumnIndex("fpdm")), cursorUpload.getString(cursorUpload.getColumnIndex("fphm")), cursorUpload.getString(cursorUpload.getColumnIndex("account")), cursorUpload.getString(cursorUpload.getColumnIndex("djxh"))};
                // The four values select the invoice row that has the same code, number, account
                // and registration number as the upload row.
                TKcursor = service.database.queryRows(DbConstants.invoiceTable, "tk_daima=? and tk_haoma=? and tk_login_zhanghao=? and tk_dengji_xuhao=?", invoiceArgs, null, null);
            } else {
                Log.i("UploadService", "关闭服务");
                // cancel stops future runs of this task. TKcursor stays null, so the rest of this
                // run is skipped.
                cancel();
            }
            Object row = TKcursor;
            // If no invoice row matches, nothing is uploaded and the upload row stays at 0.
            if ((row != null) && (((Cursor)row).getCount() > 0)) {
                Log.i("UploadService", "c_tk表数据查询成功");

                ((Cursor)row).moveToFirst();
                service.invoiceInfo = new InvoiceHeader();
                service.invoiceInfo.setQuantity(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_dengji_xuhao")));
                service.invoiceInfo.setCode(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_daima")));
                service.invoiceInfo.setNumber(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_haoma")));
                service.invoiceInfo.setState("1");
                service.invoiceInfo.setPayer(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_fukuanfang")));
                service.invoiceInfo.setKind(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_fpzl_dm")));
                // These header fields come from the logged-in user's data, not from the invoice
                // row.
                service.invoiceInfo.setDiscountAmount(LoginReturnData.getUinfo().getPhone());
                service.invoiceInfo.setTaxAmount(LoginReturnData.getUinfo().getInvoiceType());
                service.invoiceInfo.setPriceWithTax(LoginReturnData.getUinfo().getBankAccount());
                service.invoiceInfo.setExtraD(TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
                service.invoiceInfo.setExtraE(TaxInvoiceUtil.removeDateSeparators(LoginReturnData.uinfo.getTimestamp()));
                service.invoiceInfo.setExtraC(LoginReturnData.getUinfo().getTaxId());
                service.invoiceInfo.setOpeningAccount(LoginReturnData.getUinfo().getTaxId());
                service.invoiceInfo.setOpeningBank(LoginReturnData.getUinfo().getAccount());
                service.invoiceInfo.setSpec(LoginReturnData.getUinfo().getAmount());
                service.invoiceInfo.setUnit(LoginReturnData.getUinfo().getInvoiceNumber());
                String totalMoney = ((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_total_money"));
                // parseDouble throws on a null or non-numeric total. That ends the run in the
                // outer catch with the upload row still pending.
                service.invoiceInfo.setTotalInWords(TaxInvoiceUtil.toChineseAmount(Double.parseDouble(totalMoney)));
                service.invoiceInfo.setPayee(LoginReturnData.getUinfo().getInvoiceCode());
                service.invoiceInfo.setTotal(totalMoney);
                service.invoiceInfo.setEmail(((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_hangye")));
                // A new list is created each run, so items from an earlier invoice are never sent
                // again.
                service.pendingInvoices = new ArrayList();

                ((Cursor)row).moveToFirst();
                String [] itemArgs = {((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_daima")), ((Cursor)row).getString(((Cursor)row).getColumnIndex("tk_haoma"))};
                Cursor itemCursor = service.database.queryRows(DbConstants.invoiceItemTable, "pm_daima=? and pm_haoma=?", itemArgs, null, null);
                int itemCount = itemCursor.getCount();
                Log.i("UploadService", "c_mx查询结果条数:" + itemCount);
                if ((itemCursor != null) && (itemCursor.getCount() > 0)) {
                    Log.i("UploadService", "c_mx表数据查询成功");
                    itemCursor.moveToFirst();
                    for (int i = 0; i < itemCursor.getCount(); i++) {
                        InvoiceGoodsItem goodsItem = new InvoiceGoodsItem();
                        Log.i("UpdateService", "子目代码----------------------->" + itemCursor.getString(itemCursor.getColumnIndex("pm_zmdm")));
                        // Items are numbered by position starting at 1, e.g. the third item gets
                        // "3".
                        goodsItem.setGoodsCode(i + 1 + "");
                        goodsItem.setUnit(itemCursor.getString(itemCursor.getColumnIndex("pm_pinmu")));
                        goodsItem.setExtraC(itemCursor.getString(itemCursor.getColumnIndex("pm_zmdm")));
                        goodsItem.setTax(itemCursor.getString(itemCursor.getColumnIndex("pm_money")));
                        goodsItem.setGoodsName(itemCursor.getString(itemCursor.getColumnIndex("pm_daima")));
                        goodsItem.setSpec(itemCursor.getString(itemCursor.getColumnIndex("pm_haoma")));
                        service.pendingInvoices.add(goodsItem);
                        itemCursor.moveToNext();
                    }
                }
                if (itemCursor != null) itemCursor.close();

                ClientConfig loginInfo = LoginReturnData.getUinfo();
                QueryResult result = new QueryResult();

                if (loginInfo == null) {

                    Log.e("UploadService", "LoginInfo 为 null");
                }
                if (service.invoiceInfo == null) {
                    Log.e("UploadService", "FPK 为 null");
                }
                if (service.pendingInvoices == null) {
                    Log.e("UploadService", "mxList 为 null");
                }
                if ((service.pendingInvoices != null) && (service.invoiceInfo != null)) {
                    new TaxInvoiceClient();
                    // This fills result.status and result.message, which decide below how the
                    // upload row is marked.
                    TaxInvoiceClient.uploadInvoiceWithType(loginInfo, result, service.invoiceInfo, service.pendingInvoices);
                    Log.e("UploadService", "--------------------------------->" + result.status);
                    Log.e("UploadService", "--------------------------------->" + result.message);
                    row = new ContentValues();
                    // The same variable now holds the update values. Only "ok" and "err" produce
                    // values to write.
                    if ("ok".equals(result.status)) {
                        ((ContentValues)row).put("isSuccess", "1");
                        ((ContentValues)row).put("uploadTime", LoginReturnData.getUinfo().getTimestamp());
                        ((ContentValues)row).put("uploadLog", "成功");
                    } else if ("err".equals(result.status)) {
                        ((ContentValues)row).put("isSuccess", "2");
                        ((ContentValues)row).put("uploadLog", result.message);
                    } else {
                        // For any other status the row is left at 0 and retried on a later run.
                        row = null;
                    }
                    if (row != null) {
                        // the issuing screen already advanced the number and the amount when it kept this record
                        service.database.updateRows(DbConstants.uploadTable, (ContentValues)row, "id=?", new String[]{service.lastStatus});

                        Log.i("UploadService", "全部操作成功！马上进入下一次操作！");
                    }
                } else {
                    Log.i("UploadService", "有东西为空鸟！");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing column or a failed query, is logged here and the
            // pending row stays at 0 for the next run.
            Log.e("UploadService", "上传过程出错", e);
        } finally {
            if (TKcursor != null) TKcursor.close();
            if (cursorUpload != null) cursorUpload.close();
        }

    }
}
