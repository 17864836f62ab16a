/*
 * Handles results for the search-more screen on the looper of the thread that creates it, reading
 * the outcome from the activity's itemInfo rather than from the message. For message 0, status
 * "ok" clears the old code and number fields. For message 1, status "ok" deletes the local invoice
 * and item rows between startNo and endNo, then re-inserts invoiceInfo and the items in uinfoList.
 * Message 2 shows a fixed failure toast.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.model.InvoiceGoodsItem;

final class SearchMoreHandler extends Handler {

    final InvoiceSearchMoreActivity activity;

    SearchMoreHandler(InvoiceSearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Dismissed without a null check, so a progress dialog must be showing before any message
        // arrives here.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            // Status "err" shows the server message, "4" the shared connection-failure string, and
            // "ok" clears both inputs and shows the success string. Any other status only closes
            // the dialog.
            case 0:
                try {
                    if (activity.itemInfo.status.equals("err")) {
                        activity.showToast(
                            activity.itemInfo.message,
                            Toast.LENGTH_SHORT);

                    } else if (activity.itemInfo.status.equals("4")) {
                        activity.showToast(
                            activity.getString(R.string.common_error_server_connection_failure),
                            Toast.LENGTH_SHORT);

                    } else if (activity.itemInfo.status.equals("ok")) {
                        activity.oldCodeEdit.setText("");
                        activity.oldNoEdit.setText("");
                        activity.showToast(
                            activity.getString(R.string.msg_invoice_search_more_invalid_success),
                            Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    Log.e(
                        activity.activityTag,
                        e.getMessage(),
                        e);
                }
                break;
            // Same status dispatch as message 0, except that "4" shows the stored message itself
            // and "ok" rewrites the local database.
            case 1:
                try {
                    if (activity.itemInfo.status.equals("err")) {
                        activity.showToast(
                            activity.itemInfo.message,
                            Toast.LENGTH_SHORT);

                    } else if (activity.itemInfo.status.equals("4")) {
                        activity.showToast(activity.itemInfo.message, Toast.LENGTH_SHORT);

                    } else if (activity.itemInfo.status.equals("ok")) {
                        // Deleting first means the inserts below replace stored rows instead of
                        // adding copies. Both deletes pass endNo before startNo, and the header
                        // delete also takes the login address.
                        activity.dbHandler.deleteRange(
                            DbConstants.invoiceTable,
                            activity.endNo,
                            activity.startNo,
                            LoginReturnData.getUinfo().getAddress());
                        activity.dbHandler
                            .deleteItemRange(
                                DbConstants.invoiceItemTable,
                                activity.endNo,
                                activity.startNo);

                        // 发票头信息
                        ContentValues fpContent = new ContentValues();
                        // Getters are read in the roles InvoiceIssueThread writes them: opening
                        // bank holds the account, opening account the tax id, quantity the login
                        // address, email the "[pinyin]remark" industry text.
                        fpContent.put("tk_daima", activity.invoiceInfo.getCode()); // 发票代码
                        fpContent.put("tk_haoma", activity.invoiceInfo.getNumber()); // 发票号码
                        fpContent.put("tk_login_zhanghao", activity.invoiceInfo
                            .getOpeningBank()); // 开票人账号
                        fpContent.put("tk_login_name", activity.invoiceInfo
                            .getOpeningAccount()); // 开票人姓名
                        fpContent.put("tk_dengji_xuhao", activity.invoiceInfo
                            .getQuantity());
                        fpContent.put("tk_fukuanfang", activity.invoiceInfo
                            .getPayer()); // 付款方
                        fpContent.put("tk_total_money", activity.invoiceInfo
                            .getTotal()); // 金额
                        fpContent.put(
                            "tk_time",
                            activity.invoiceInfo.getExtraE()); // 开票时间
                        fpContent.put("tk_hangye", activity.invoiceInfo
                            .getEmail()); // 所属行业
                        fpContent.put("tk_state", activity.invoiceInfo
                            .getState()); // 发票状态
                        fpContent.put(
                            "tk_fpzl_dm",
                            activity.invoiceInfo.getKind()); // 发票种类
                        activity.dbHandler.insertRow(
                            fpContent,
                            DbConstants.invoiceTable);

                        // 发票详情
                        for (int i = 0; i < activity.uinfoList.size(); i++) {
                            // Items use the field roles buildDetails sets: goods name is the
                            // invoice code, spec the number, unit the item name, amount the unit
                            // price, price the quantity, tax the line money.
                            InvoiceGoodsItem invoiceGoods = (InvoiceGoodsItem) activity.uinfoList
                                .get(i);
                            ContentValues vagueContent = new ContentValues();
                            vagueContent.put(
                                "pm_daima",
                                invoiceGoods.getGoodsName()); // 发票代码
                            vagueContent.put(
                                "pm_haoma",
                                invoiceGoods.getSpec()); // 发票号码
                            // Sequence numbers follow list order starting at 1, so the first item
                            // is stored as 1.
                            vagueContent.put("pm_xuhao", (i + 1)); // 项目序号
                            vagueContent.put(
                                "pm_pinmu",
                                invoiceGoods.getUnit()); // 项目名称
                            vagueContent.put(
                                "pm_danjia",
                                invoiceGoods.getAmount()); // 项目单价
                            vagueContent.put(
                                "pm_shuliang",
                                invoiceGoods.getPrice()); // 项目数量
                            vagueContent.put(
                                "pm_money",
                                invoiceGoods.getTax()); // 项目金额
                            // Rows are inserted one at a time. If an exception occurs midway, rows
                            // already written stay and the error is logged.
                            activity.dbHandler.insertRow(
                                vagueContent,
                                DbConstants.invoiceItemTable);
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged under the activity's tag only; the dialog is already
                    // closed and no toast appears.
                    Log.e(
                        activity.activityTag,
                        e.getMessage(),
                        e);
                }
                break;
            case 2:
                activity.showToast("操作失败.", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
        // The base handleMessage is called last here, after the switch, while the other handlers
        // call it first.
        super.handleMessage(msg);
    }
}
