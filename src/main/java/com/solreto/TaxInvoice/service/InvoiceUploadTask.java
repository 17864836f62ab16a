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
    final UploadInvoiceService service;

    InvoiceUploadTask(UploadInvoiceService paramUploadInvoiceService) {
        service = paramUploadInvoiceService;
    }

    public final void run() {
        Cursor cursorUpload = null;
        Cursor TKcursor = null;
        try {
            service.database = new TAXDatabaseHandler(service);
            String paramStrings[] = {"AndroidCacheInvliceOfflineUploadInterval"};
            Cursor cursorSystem = service.database.queryRows(DbConstants.systemTable, "key=?", paramStrings, null, null);
            if ((cursorSystem != null) && (cursorSystem.getCount() > 0)) {
                cursorSystem.moveToFirst();
                try {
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
                service.lastStatus = ("" + cursorUpload.getInt(cursorUpload.getColumnIndex("id")));

                String paramStrings1[] = {cursorUpload.getString(cursorUpload.getColumnIndex("fpdm")), cursorUpload.getString(cursorUpload.getColumnIndex("fphm")), cursorUpload.getString(cursorUpload.getColumnIndex("account")), cursorUpload.getString(cursorUpload.getColumnIndex("djxh"))};
                TKcursor = service.database.queryRows(DbConstants.invoiceTable, "tk_daima=? and tk_haoma=? and tk_login_zhanghao=? and tk_dengji_xuhao=?", paramStrings1, null, null);
            } else {
                Log.i("UploadService", "关闭服务");
                cancel();
            }
            Object localObject = TKcursor;
            if ((localObject != null) && (((Cursor)localObject).getCount() > 0)) {
                Log.i("UploadService", "c_tk表数据查询成功");

                ((Cursor)localObject).moveToFirst();
                service.invoiceInfo = new InvoiceHeader();
                service.invoiceInfo.setQuantity(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_dengji_xuhao")));
                service.invoiceInfo.setSeller(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_daima")));
                service.invoiceInfo.setBuyer(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_haoma")));
                service.invoiceInfo.setAmount("1");
                service.invoiceInfo.setTaxRate(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_fukuanfang")));
                service.invoiceInfo.setItemName(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_fpzl_dm")));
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
                String str2 = ((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_total_money"));
                service.invoiceInfo.setNoteA(TaxInvoiceUtil.toChineseAmount(Double.parseDouble(str2)));
                service.invoiceInfo.setPayee(LoginReturnData.getUinfo().getInvoiceCode());
                service.invoiceInfo.setDrawer(str2);
                service.invoiceInfo.setEmail(((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_hangye")));
                service.pendingInvoices = new ArrayList();

                ((Cursor)localObject).moveToFirst();
                String [] paramString1 = {((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_daima")), ((Cursor)localObject).getString(((Cursor)localObject).getColumnIndex("tk_haoma"))};
                Cursor localCursor3 = service.database.queryRows(DbConstants.invoiceItemTable, "pm_daima=? and pm_haoma=?", paramString1, null, null);
                int str1 = localCursor3.getCount();
                Log.i("UploadService", "c_mx查询结果条数:" + str1);
                if ((localCursor3 != null) && (localCursor3.getCount() > 0)) {
                    Log.i("UploadService", "c_mx表数据查询成功");
                    localCursor3.moveToFirst();
                    for (int i = 0; i < localCursor3.getCount(); i++) {
                        InvoiceGoodsItem localInvoiceGoodsItem = new InvoiceGoodsItem();
                        Log.i("UpdateService", "子目代码----------------------->" + localCursor3.getString(localCursor3.getColumnIndex("pm_zmdm")));
                        localInvoiceGoodsItem.setGoodsCode(i + 1 + "");
                        localInvoiceGoodsItem.setUnit(localCursor3.getString(localCursor3.getColumnIndex("pm_pinmu")));
                        localInvoiceGoodsItem.setExtraC(localCursor3.getString(localCursor3.getColumnIndex("pm_zmdm")));
                        localInvoiceGoodsItem.setTax(localCursor3.getString(localCursor3.getColumnIndex("pm_money")));
                        localInvoiceGoodsItem.setGoodsName(localCursor3.getString(localCursor3.getColumnIndex("pm_daima")));
                        localInvoiceGoodsItem.setSpec(localCursor3.getString(localCursor3.getColumnIndex("pm_haoma")));
                        service.pendingInvoices.add(localInvoiceGoodsItem);
                        localCursor3.moveToNext();
                    }
                }
                if (localCursor3 != null) localCursor3.close();

                ClientConfig localClientConfig = LoginReturnData.getUinfo();
                QueryResult localQueryResult = new QueryResult();

                if (localClientConfig == null) {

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
                    TaxInvoiceClient.uploadInvoiceWithType(localClientConfig, localQueryResult, service.invoiceInfo, service.pendingInvoices);
                    Log.e("UploadService", "--------------------------------->" + localQueryResult.status);
                    Log.e("UploadService", "--------------------------------->" + localQueryResult.message);
                    localObject = new ContentValues();
                    if ("ok".equals(localQueryResult.status)) {
                        ((ContentValues)localObject).put("isSuccess", "1");
                        ((ContentValues)localObject).put("uploadTime", LoginReturnData.getUinfo().getTimestamp());
                        ((ContentValues)localObject).put("uploadLog", "成功");
                    } else if ("err".equals(localQueryResult.status)) {
                        ((ContentValues)localObject).put("isSuccess", "2");
                        ((ContentValues)localObject).put("uploadLog", localQueryResult.message);
                    } else {
                        localObject = null;
                    }
                    if (localObject != null) {
                        // the issuing screen already advanced the number and the amount when it kept this record
                        service.database.updateRows(DbConstants.uploadTable, (ContentValues)localObject, "id=?", new String[]{service.lastStatus});

                        Log.i("UploadService", "全部操作成功！马上进入下一次操作！");
                    }
                } else {
                    Log.i("UploadService", "有东西为空鸟！");
                }
            }
        } catch (Exception e) {
            Log.e("UploadService", "上传过程出错", e);
        } finally {
            if (TKcursor != null) TKcursor.close();
            if (cursorUpload != null) cursorUpload.close();
        }

    }
}
