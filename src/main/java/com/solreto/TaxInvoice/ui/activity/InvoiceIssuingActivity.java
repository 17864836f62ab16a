/*
 * Drives the screen where one invoice is filled in, saved locally and printed. The industry and
 * invoice code are picked from popup lists, and fillInvoiceNumber derives the next number from the
 * local range table. The payer comes from a QR scan, speech input or a unit chooser. Line entries
 * go into productEntries through DialogAddProduct or AddInvoiceActivity. Saving runs through
 * validation, a set of tagged DialogAlert confirmations routed in onSure, and a background submit
 * thread. The static helpers take the activity as an argument and share its fields:
 * saveInvoiceRecord writes the records, updateInvoiceState advances the stored number and quota,
 * and prepareAndPrint prints.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.solreto.TaxInvoice.db.BackupDatabaseOpener;
import com.solreto.TaxInvoice.db.DbConstants;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.IntentDataInfo;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.imp.OnDialogDataCallBack;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.model.imp.OnListDeleteListener;
import com.solreto.TaxInvoice.print.PrintManager;
import com.solreto.TaxInvoice.ui.dialog.ChooseUnitData;
import com.solreto.TaxInvoice.ui.dialog.DialogAddProduct;
import com.solreto.TaxInvoice.ui.dialog.DialogAlert;
import com.solreto.TaxInvoice.ui.dialog.DialogChooseUnit;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.BluetoothHelper;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.SpeechResultParser;
import com.solreto.TaxInvoice.util.TaxDialogUtil;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice.Invoice;
import com.solreto.invoice.InvoiceDetail;
import com.solreto.invoice.PrintStyle;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.UserInfoLookup;
import com.solreto.invoice.model.BankInfo;
import com.solreto.invoice.model.ClientInfo;
import com.solreto.invoice.model.InvoiceBundle;
import com.solreto.invoice.model.InvoiceGoodsItem;
import com.solreto.invoice.model.InvoiceHeader;
import com.solreto.invoice.model.InvoiceItemRecord;
import com.solreto.invoice.model.ProductInfo;
import com.solreto.jst.model.result.QueryResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dialog reports back through the OnDialogDataCallBack methods below, and each is told apart
 * by the fragment tag it was shown with ("addform", "chooseUnit", "checkfapiao", "checkprinter",
 * "checkfkdw", "checksbh", "nextprint", "dialognext").
 */
@SuppressLint({"HandlerLeak", "CutPasteId"})
public class InvoiceIssuingActivity extends BaseIntentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnDialogDataCallBack, OnInputFilterCallBack, OnListDeleteListener {

    // 当前页面名称
    static String pageName = InvoiceIssuingActivity.class.getSimpleName();

    // Each element is a Map with one key, "hymc" for industry names or "fpdm" for invoice codes.
    // The lists are created in onContentReady, filled by loadSavedData and shown in the popup
    // through the matching SimpleAdapter.
    ArrayList industryList, invoiceCodeList;
    // Bound to payerAdapter under the key "WLDW_NAME".
    private ArrayList payerList;
    // 适配器
    private SimpleAdapter industryAdapter;
    private SimpleAdapter invoiceCodeAdapter;
    private SimpleAdapter payerAdapter;

    // Static, so it points at the view bound by the most recently created instance of this
    // activity. refreshTotalMoney writes the quota figure into it.
    public static TextView totalMoneyText;
    private TextView addProductText, titleText;
    private TextView payerLabelText, sumText;
    // Package-private so the static helpers, which receive the activity as a parameter, can read
    // and write these fields; for example, showRecognizerResult sets payerEdit and payerIdEdit.
    EditText invoiceCodeEdit, payerEdit, industryEdit, invoiceNumberEdit, remarkEdit;
    EditText payerIdEdit;
    // popupListView lives inside popupView and is reused for both the invoice-code and industry
    // drop-downs; onClick swaps its adapter and item listener each time.
    private ListView popupListView, popupListView2, productListView;
    private View popupView;
    private Button backButton, saveButton;
    private ImageView qrImage, voiceImage;
    private LinearLayout remarkLayout;

    // Request code for AddInvoiceActivity, used both when adding a new entry and when editing one.
    // onActivityResult sends its results to addProduct, while request code 0 is used for the QR
    // scanner.
    private final int addRequestCode = 20;


    // Preference keys under which updateInvoiceState saves the last used invoice code and
    // industry, and from which loadSavedData restores them if they are still in the lists.
    private String invoiceCodeKey = "zjsyh_fpdm";
    private String industryKey = "zjsyh_hymc";

    // Progress dialog shown by loadProductData and uploadProducts when they start their background
    // threads.
    ProgressDialog loadingDialog;
    // Holds the last alert built by checkPayerNotEmpty or by the payer-id check in onClick.
    private DialogAlert alertDialog;

    // 语音听写
    private SpeechRecognizer recognizer;
    // Both are created in onCreate. speechPrefs is the "com.iflytek.setting" preference file,
    // which supplies the language, endpoint timeouts, punctuation and dialog-visibility settings
    // used in the voice case of onClick.
    private RecognizerDialog recognizerDialog;
    private SharedPreferences speechPrefs;

    //初始化数据列表
    List productList;
    // Created anew in refreshTotalMoney with the pattern "0.00", for example 120.5 becomes
    // "120.50".
    DecimalFormat moneyFormat;
    // Displays productEntries; removals come back through onItemDelete because deleteListener is
    // set to this activity in onContentReady.
    InvoiceItemAdapter productAdapter;

    // 用HashMap存储听写结果
    HashMap snMap = new LinkedHashMap();
    // Recreated on every click in onClick, sized to the industry field's width.
    PopupWindow popupWindow;

    // 打印发票数据
    Invoice invoice = new Invoice();

    // Starts as an empty string; nothing in this class assigns it.
    private String pendingText = "";

    // Return code of recognizer.startListening, compared against ErrorCode.SUCCESS when listening
    // without the dialog.
    private int listenResultCode = 0;

    // Last payer id and name decoded from a QR scan by onIntentData; onContentReady copies them
    // into the fields again.
    private String payerTaxId = "";
    private String payerName = "";
    // Start (Fpqh) and end (Fpzh) of the number range chosen by fillInvoiceNumber.
    // updateInvoiceState uses them to find the row to update, and the "dialognext" branch of
    // onSure uses rangeEnd to detect that the range is used up. Both stay null until a matching
    // range is found.
    private String rangeStart;
    private String rangeEnd;

    int maxItemCount = 3;
    // 条目集合
    List productEntries = new ArrayList<InvoiceBundle>();

    // 听写引擎类型
    private String engineType = "cloud";

    // Created with the activity during construction, so messages posted by sendHandlerMessage and
    // prepareAndPrint are handled on the main thread.
    Handler handler = new InvoiceIssuingHandler(this);

    // Each listener wraps this activity. initListener is handed to both the recognizer and the
    // recognizer dialog in onCreate.
    private InitListener initListener = new SpeechInitListener(this);
    private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);
    private RecognizerDialogListener dialogListener = new SpeechDialogListener(this);


    // Upper-cases each character in turn; null yields an empty string rather than null. For
    // example, "ab1-c" becomes "AB1-C".
    public static String toUpper(String str) {
        StringBuffer result = new StringBuffer();
        if (str != null)
        {
            for (int i = 0; i < str.length(); i++)
            {
                char chr = str.charAt(i);
                result.append(Character.toUpperCase(chr));
            }
        }
        return result.toString();
    }

    // Looks up the ranges in kpyHeadTable for the current invoice kind and the entered code, and
    // takes the first row that still has a free number. A row with no Zjsyh gives its start
    // number. A row whose Zjsyh lies in [Fpqh, Fpzh) gives Zjsyh + 1, zero-padded. For example,
    // Fpqh 00000100, Fpzh 00000200 and Zjsyh 00000150 give padWithZeros(151). With Zjsyh 00000200
    // the row is skipped, because 200 is not below Fpzh. When no row fits, the number field and
    // the range fields keep their previous values.
    private void fillInvoiceNumber(EditText invoiceCode, EditText invoiceNumber) {
        //选择不同发票类型查询和打印数据
        if (!TextUtils.isEmpty(invoiceCode.getText().toString())) {
            Cursor cursor = dbHandler.queryRows(
                    DbConstants.kpyHeadTable,
                    "Fpzl_dm=? and Fp_dm=?",
                    new String[] { LoginReturnData.fpzl_bm, invoiceCode.getText().toString() }, null, null);

            // 有数据，并且有值
            if (cursor != null && cursor.getCount() > 0) {
                // The loop advances the cursor only in the skip branch, because both other
                // branches return. The loop counter therefore still matches the cursor position.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    String zjsyh = cursor.getString(cursor.getColumnIndex("Zjsyh"));
                    String fpqh = cursor.getString(cursor.getColumnIndex("Fpqh"));
                    String fpzh = cursor.getString(cursor.getColumnIndex("Fpzh"));
                    // 如果已经用了一部分，取出缓存里的号
                    if (TextUtils.isEmpty(zjsyh)) {
                        // 缓存里的号为空时，发票当前号码为起始号
                        rangeStart = fpqh;
                        rangeEnd = fpzh;
                        invoiceNumber.setText(fpqh);
                        cursor.close();
                        return;
                    } else {
                        // Long.parseLong throws NumberFormatException on non-numeric column
                        // values, and this method does not catch it.
                        if (Long.parseLong(zjsyh) >= Long.parseLong(fpqh)
                                && Long.parseLong(zjsyh) < Long.parseLong(fpzh)) {
                            invoiceNumber.setText(TaxInvoiceUtil.padWithZeros(Long.parseLong(zjsyh) + 1));
                            rangeStart = fpqh;
                            rangeEnd = fpzh;
                            cursor.close();
                            return;
                        } else {
                            cursor.moveToNext();
                        }
                    }
                }
            }
            // Reached when every row was skipped or the query returned nothing; the cursor is
            // closed before leaving.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Packs a what code and a string into a message from the activity's own handler and posts it,
    // so the work runs on the thread that owns that handler.
    static void sendHandlerMessage(InvoiceIssuingActivity activity, int what, String obj) {
        Message message = activity.handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        activity.handler.sendMessage(message);
    }

    /**
     * 显示听写结果
     */
    static void showRecognizerResult(InvoiceIssuingActivity activity, RecognizerResult result) {
        String text = SpeechResultParser.parseIatResult(result.getResultString());
        String sn;
        try {
            sn = new JSONObject(result.getResultString()).optString("sn");
        } catch (JSONException ex) {
            ex.printStackTrace();
            // If the JSON cannot be parsed, the text is stored under a null key, which
            // LinkedHashMap allows. Each further parse failure overwrites that same entry.
            sn = null;
        }
        activity.snMap.put(sn, text);
        StringBuffer buffer = new StringBuffer();
        for (String key : (Set<String>) activity.snMap.keySet()) {
            buffer.append((String) activity.snMap.get(key));
        }
        // 去掉标点符号
        String payer = buffer.toString().replaceAll("[，。、；：‘”、|？]", "");
        activity.payerEdit.setText(payer);
        activity.payerEdit.setSelection(activity.payerEdit.length());
        activity.payerIdEdit.setText(null);
    }

    /**
     * 保存开票信息后更新状态并打印
     */
    static void saveInvoiceRecord(InvoiceIssuingActivity activity, InvoiceHeader invoiceHeader, List itemList) {
        try {
            // The header delete is also keyed on the logged-in user's address, while the item
            // delete uses only number and code.
            activity.dbHandler.deleteInvoiceByKey(DbConstants.invoiceTable, "" + invoiceHeader.getNumber(),
                    "" + invoiceHeader.getCode(), LoginReturnData.getUinfo().getAddress());
            activity.dbHandler.deletePinmu(DbConstants.invoiceItemTable, "" + invoiceHeader.getNumber(),
                    "" + invoiceHeader.getCode());
            ContentValues values = new ContentValues();
            values.put("tk_daima", invoiceHeader.getCode());
            values.put("tk_haoma", invoiceHeader.getNumber());
            values.put("tk_fpzl_dm", invoiceHeader.getKind());
            values.put("tk_login_zhanghao", invoiceHeader.getOpeningBank());
            values.put("tk_login_name", invoiceHeader.getOpeningAccount());
            values.put("tk_dengji_xuhao", invoiceHeader.getQuantity());
            values.put("tk_fukuanfang", invoiceHeader.getPayer());
            values.put("tk_total_money", invoiceHeader.getTotal());
            // 开票时间格式化为 yyyy-MM-dd HH:mm:ss
            String time = invoiceHeader.getExtraE().substring(0, 4) + "-" + invoiceHeader.getExtraE().substring(4, 6)
                    + "-" + invoiceHeader.getExtraE().substring(6, 8) + " " + invoiceHeader.getExtraE().substring(8, 10)
                    + ":" + invoiceHeader.getExtraE().substring(10, 12) + ":" + invoiceHeader.getExtraE().substring(12, 14);
            // The time is cut from getExtraE at fixed positions, digits 0–3, 4–5, 6–7, 8–9, 10–11
            // and 12–13. A value shorter than 14 characters throws
            // StringIndexOutOfBoundsException, which the outer catch turns into dialog code
            // "1009". That skips the item rows and the upload record, but not the state update and
            // printing.
            values.put("tk_time", time);
            values.put("tk_hangye", invoiceHeader.getEmail());
            values.put("tk_sujgmc", invoiceHeader.getUnit());
            values.put("tk_jddm", invoiceHeader.getCode());
            values.put("tk_state", invoiceHeader.getState());
            try {
                activity.dbHandler.insertRow(values, DbConstants.invoiceTable);
                // Each goods item becomes one row in invoiceItemTable. A failed insert is only
                // logged and the loop continues with the next item.
                for (int i = 0; i < itemList.size(); i++) {
                    InvoiceGoodsItem item = (InvoiceGoodsItem) itemList.get(i);
                    ContentValues itemValues = new ContentValues();
                    itemValues.put("pm_daima", item.getGoodsName());
                    itemValues.put("pm_haoma", item.getSpec());
                    itemValues.put("pm_xuhao", item.getGoodsCode());
                    itemValues.put("pm_pinmu", item.getUnit());
                    itemValues.put("pm_money", item.getTax());
                    itemValues.put("pm_shuliang", item.getPrice());
                    itemValues.put("pm_danjia", item.getAmount());
                    itemValues.put("pm_zmdm", item.getExtraC());
                    if (activity.dbHandler.insertRow(itemValues, DbConstants.invoiceItemTable) > 0L) {
                        Log.i("操作成功！", "操作成功！");
                    } else {
                        Log.i("操作失败！", "操作失败！");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The upload record is written to dbHandler and again to a separately opened
            // database. That second table is created if missing before the insert. The record
            // starts with isSuccess "0" and an empty upload time and log.
            if (AppConfig.keepUploadRecords) {
                ContentValues uploadValues = new ContentValues();
                uploadValues.put("account", invoiceHeader.getOpeningBank());
                uploadValues.put("djxh", invoiceHeader.getQuantity());
                uploadValues.put("fpdm", invoiceHeader.getCode());
                uploadValues.put("fphm", invoiceHeader.getNumber());
                uploadValues.put("kpTime", time);
                uploadValues.put("kpje", invoiceHeader.getTotal());
                uploadValues.put("fkfmc", invoiceHeader.getPayer());
                uploadValues.put("isSuccess", "0");
                uploadValues.put("uploadTime", "");
                uploadValues.put("uploadLog", "");
                try {
                    // uploadInvoice runs before either insert, so if it throws, neither the local
                    // nor the backup upload row is written, and dialog "101010" is shown.
                    QueryResult messageHeader = new QueryResult();
                    new TaxInvoiceClient();
                    uploadValues.put("sendMsg",
                            TaxInvoiceClient.uploadInvoice(LoginReturnData.getUinfo(), messageHeader, invoiceHeader, itemList));
                    activity.dbHandler.insertRow(uploadValues, DbConstants.uploadTable);
                    SQLiteDatabase database = new BackupDatabaseOpener().openBackupDatabase();
                    if (database != null) {
                        Log.i("创建数据库", "成功！");
                        System.getenv();
                    } else {
                        Log.i("创建数据库", "失败！");
                    }
                    // Creates the table with the same columns that uploadValues fills, so the
                    // insert below matches its schema on a fresh backup database.
                    database.execSQL("CREATE TABLE IF NOT EXISTS " + DbConstants.uploadTable
                            + "(id             INTEGER        PRIMARY KEY      AUTOINCREMENT,account\t\ttext,djxh\t\t\ttext,fpdm\t\t\ttext,fphm\t\t\ttext,isSuccess\t\ttext,kpTime\t\t\ttext,uploadTime\t\ttext,uploadLog\t\ttext,kpje\t\t\ttext,fkfmc\t\t\ttext,sendMsg\t\ttext)");
                    database.insert(DbConstants.uploadTable, null, uploadValues);
                    database.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    TaxDialogUtil.showTimeoutDialog(activity, "101010");
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            TaxDialogUtil.showTimeoutDialog(activity, "1009");
        }
        activity.updateInvoiceState(invoiceHeader);
        activity.prepareAndPrint(invoiceHeader, itemList);
    }

    // Starts an InvoiceSubmitThread in mode "2" only for a non-null, non-empty list;
    // uploadProducts starts the same thread in mode "1".
    static void uploadItems(InvoiceIssuingActivity activity, List itemList) {
        if (itemList != null && itemList.size() > 0) {
            new InvoiceSubmitThread(activity, itemList, "2").start();
        }
    }

    // Records the state left by issuing one invoice. It saves the chosen industry and code in
    // preferences and marks the issued number as used. It then adjusts the quota that
    // refreshTotalMoney displays. The first exception stops all later steps and shows dialog
    // "101011".
    private void updateInvoiceState(InvoiceHeader invoiceHeader) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(industryKey, industryEdit.getText().toString());
            edit.putString(invoiceCodeKey, invoiceCodeEdit.getText().toString());
            // The same editor is committed twice: first the industry and code, then "fphm_number".
            edit.commit();

            dbHandler.replaceZjsyh(
                    LoginReturnData.uinfo.getAccount(), invoiceHeader.getNumber());

            edit.putString("fphm_number", invoiceNumberEdit.getText().toString());
            edit.commit();

            ContentValues zjsyhcv = new ContentValues();
            // The issued number itself is written into Zjsyh of the row matched by code,
            // rangeStart and rangeEnd. The next fillInvoiceNumber call therefore returns this
            // number plus one.
            zjsyhcv.put("Zjsyh", invoiceNumberEdit.getText().toString());
            // 更改增量号信息
            int i = dbHandler.updateRows(
                    DbConstants.kpyHeadTable,
                    zjsyhcv,
                    "Fpzl_dm=? and Fp_dm=? and Fpqh=? and Fpzh=?",
                    new String[] { LoginReturnData.fpzl_bm,
                            invoiceCodeEdit.getText().toString(),
                            rangeStart, rangeEnd });

            if (i > 0) {
                Log.i("TAG", "------------------------->开票员号段修改成功！");
            } else {
                Log.i("TAG", "------------------------->开票员号段修改失败！");
            }

            // The industry name is mapped to the value that is compared against BankInfo.getName()
            // in the loop below.
            String hymc = UserInfoLookup.findValueByKey(industryEdit.getText()
                    .toString());
            BankInfo[] bankInfos = LoginReturnData.getUinfolist_kpyqx();
            ClientConfig userInfo = LoginReturnData.getUinfo();

            // Only the first BankInfo of the current invoice kind that meets a branch is changed,
            // because of the break. For an enabled user whose industry matches, the total is
            // subtracted, so taxNo "1000.00" and total "250.50" store Kpje "749.50". For a user
            // who is not enabled, the industry is not checked and the total is added, giving
            // "1250.50". The database update matches rows by the user's address and invoice kind
            // only.
            for (int j = 0; j < bankInfos.length; j++) {
                if (bankInfos[j].getCode().equals(LoginReturnData.fpzl_bm) && userInfo.isEnabled()
                        && bankInfos[j].getName().equals(hymc)) {
                    String remainingAmount = new BigDecimal(bankInfos[j].getTaxNo()).subtract(new BigDecimal(invoiceHeader.getTotal())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    ContentValues jecv = new ContentValues();
                    jecv.put("Kpje", remainingAmount);
                    // 更改企业额度
                    dbHandler.updateRows(
                            DbConstants.kpyPermissionTable, jecv,
                            "Djxh=? and Fpzl_dm=?",
                            new String[] { LoginReturnData.getUinfo()
                                    .getAddress(), LoginReturnData.fpzl_bm });

                    // The in-memory BankInfo copy is updated as well, using double arithmetic
                    // instead of the rounded BigDecimal value, so refreshTotalMoney shows the new
                    // figure without reloading.
                    bankInfos[j].setTaxNo(String.valueOf(Double
                            .parseDouble(bankInfos[j].getTaxNo())
                            - Double.parseDouble(invoiceHeader.getTotal())));
                    break;
                } else if (bankInfos[j].getCode().equals(LoginReturnData.fpzl_bm) && !userInfo.isEnabled()) {
                    String remainingAmount = new BigDecimal(bankInfos[j].getTaxNo()).add(new BigDecimal(invoiceHeader.getTotal())).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    ContentValues jecv = new ContentValues();
                    jecv.put("Kpje", remainingAmount);
                    // 更改企业额度
                    dbHandler.updateRows(
                            DbConstants.kpyPermissionTable, jecv,
                            "Djxh=? and Fpzl_dm=?",
                            new String[] { LoginReturnData.getUinfo()
                                    .getAddress(), LoginReturnData.fpzl_bm });

                    bankInfos[j].setTaxNo(String.valueOf(Double
                            .parseDouble(bankInfos[j].getTaxNo())
                            + Double.parseDouble(invoiceHeader.getTotal())));
                    break;
                }
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            TaxDialogUtil.showTimeoutDialog(this, "101011");
        }
    }

    /**
     * 打印发票
     *
     * @param invoiceHeader
     * @param invoiceItemR
     */
    private void prepareAndPrint(InvoiceHeader invoiceHeader, List invoiceItemR) {
        // Builds the printable invoice from the header and items, then prints only when
        // PrintManager.connectionState is 3. Otherwise it just sends message 6.
        try {
            // 打印清单
            invoice = new Invoice();

            // The invoice number is placed both in the machine field and, further down, in the
            // invoice-number field of the printable invoice.
            invoice.setMachine(invoiceHeader.getNumber()); // 发票号码
            invoice.setInvoiceCode(invoiceHeader.getCode()); // 发票代码
            invoice.setPayerId(invoiceHeader.getPayerIdNo());
            invoice.setMachineCode(AppConfig.imeiKey); // 机器编码
            invoice.setIndustry(invoiceHeader.getEmail()); // 行业名称
            invoice.setPayeeOrg(invoiceHeader.getDiscountAmount());
            invoice.setTaxpayerCode(invoiceHeader.getTaxAmount());
            invoice.setPayer(invoiceHeader.getPayer()); // 付款人
            invoice.setInstitutionDesignation(invoiceHeader.getUnit());
            invoice.setInvoiceDate(TaxInvoiceUtil.formatCompactDate(invoiceHeader.getExtraE()).toString()); // 开票日期
            invoice.setPayee(invoiceHeader.getOpeningAccount()); // 收款人
            invoice.setPayer(invoiceHeader.getPayer());
            invoice.setAmount(invoiceHeader.getTotal()); // 金额
            invoice.setAmountInWords(invoiceHeader.getTotalInWords());
            invoice.setRemark(invoiceHeader.getRemark()); // 备注
            invoice.setInvoiceNumber(invoiceHeader.getNumber()); // 发票号
            for (int i = 0; i < invoiceItemR.size(); i++) {

                // 打印名称
                String itemName = null;
                // The printed name is the product name (unitPrice) and the item (unit) joined by a
                // space. If only one of them is non-empty, that one is used; if both are empty,
                // getUnit() is used as it is.
                if (!TextUtils.isEmpty(((InvoiceGoodsItem) invoiceItemR.get(i)).getUnitPrice()) && !TextUtils.isEmpty(((InvoiceGoodsItem) invoiceItemR.get(i)).getUnit())) {
                    itemName = ((InvoiceGoodsItem) invoiceItemR.get(i)).getUnitPrice() + " " + ((InvoiceGoodsItem) invoiceItemR.get(i)).getUnit();
                } else if (!TextUtils.isEmpty(((InvoiceGoodsItem) invoiceItemR.get(i)).getUnitPrice())) {
                    itemName = ((InvoiceGoodsItem) invoiceItemR.get(i)).getUnitPrice();
                } else {
                    itemName = ((InvoiceGoodsItem) invoiceItemR.get(i)).getUnit();
                }
                // Each detail carries the printed name followed by the item's amount, price and
                // tax.
                invoice.addDetail(new InvoiceDetail(itemName,
                        ((InvoiceGoodsItem) invoiceItemR.get(i)).getAmount(), ((InvoiceGoodsItem) invoiceItemR.get(i)).getPrice(), ((InvoiceGoodsItem) invoiceItemR.get(i)).getTax()));
            }

            // Every bundle's goods items are appended as forms after the details. The loop stops
            // at the first bundle whose item list is null. For example, bundles A (2 items), B
            // (null) and C (1 item) add only A's 2 items.
            List forms = invoice.getForms();
            for (int i = 0; productEntries != null && i < productEntries.size()
                    && ((InvoiceBundle) productEntries.get(i)).getItems() != null; i++) {
                forms.addAll(((InvoiceBundle) productEntries.get(i)).getItems());
            }
            invoice.setForms(forms);
            invoice.setPrintStyle(PrintStyle.STANDARD);
            Log.e("YGZ_PHONE", invoice.toString());

            // Printing happens only for invoice kinds "51" and "53". Another kind with connection
            // state 3 sends no message at all.
            if (PrintManager.connectionState == 3) {
                if (TextUtils.equals(LoginReturnData.fpzl_bm, "51")) {
                    PrintManager.getInstance(context).print(invoice);
                    handler.sendEmptyMessage(6);
                } else if (TextUtils.equals(LoginReturnData.fpzl_bm, "53")) {
                    PrintManager.getInstance(context).print(invoice);
                    // For kind "53", message 5 is sent when forms were appended and message 6 when
                    // there are none.
                    if (invoice.getForms() != null && invoice.getForms().size() > 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                }
            } else {
                handler.sendEmptyMessage(6);
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            TaxDialogUtil.showTimeoutDialog(this, "101012");
        }
    }

    // Accepts either an InvoiceItemRecord from DialogAddProduct or an InvoiceBundle from
    // AddInvoiceActivity, and wraps it in a new bundle. An entry whose id matches an existing one
    // is removed and then appended to the end. Editing entries "1","2","3" with a new version of
    // "2" therefore leaves the order "1","3","2". A missing id is filled from the current time in
    // milliseconds, so a new record always becomes a new entry.
    private void addProduct(IntentDataInfo infoDescription) {

        if (infoDescription != null
                && (infoDescription instanceof InvoiceItemRecord || infoDescription instanceof InvoiceBundle)) {

            InvoiceBundle invoiceBundle = new InvoiceBundle();

            if (infoDescription instanceof InvoiceItemRecord) {

                String detailRemark = ((InvoiceItemRecord) infoDescription).getRemark();

                boolean canAdd = true;
                // A record with a non-empty remark is refused when 3 or more entries already exist
                // and the remark's display length exceeds 14. A remark of length 14 or less is
                // still accepted.
                if (!TextUtils.isEmpty(detailRemark)) {
                        int currentCount = 0;

                        if (productEntries != null) {
                            currentCount = productEntries.size();
                        }

                        // 品目字数超过14个且已有3条品目时不能再添加
                        if (currentCount >= 3) {
                            if (TaxInvoiceUtil.getDisplayLength(detailRemark) > 14) {
                                canAdd = false;
                            }
                        }
                    }

                if (canAdd) {
                    invoiceBundle.setDetail((InvoiceItemRecord) infoDescription);
                } else {
                    showToast(
                            getString(R.string.prompt_max_add_pinmu_3),
                            0);
                    return;
                }

            } else if (infoDescription instanceof InvoiceBundle) {
                invoiceBundle.setDetail(((InvoiceBundle) infoDescription)
                        .getDetail());
                invoiceBundle.setItems(((InvoiceBundle) infoDescription)
                        .getItems());
            }

            // Runs for both input kinds, so a bundle returned without an id is also given a fresh
            // one.
            if (TextUtils.isEmpty(invoiceBundle.getDetail().getId())) {
                invoiceBundle.getDetail().setId(
                        Long.toString(System.currentTimeMillis()));
            }

            // 保存前检查之前是否已经保存
            for (int i = 0; productEntries != null && i < productEntries.size(); i++) {
                if (TextUtils.equals(
                        ((InvoiceBundle) productEntries.get(i)).getDetail()
                                .getId().trim(), invoiceBundle.getDetail()
                                .getId().trim())) {
                    productEntries.remove(i);
                    break;
                }
            }

            productEntries.add(invoiceBundle);
            productAdapter.notifyDataSetChanged();

            refreshSumText();
        }
    }

    /**
     * 总金额显示
     */
    private void refreshTotalMoney() {
        BankInfo[] bankInfos = LoginReturnData.getUinfolist_kpyqx();
        moneyFormat = new DecimalFormat("0.00");

        if (bankInfos != null) {
            if (!LoginReturnData.getUinfo().isEnabled()) {
                Double surplusTotalMoney = 0.0;
                for (int i = 0; i < bankInfos.length; i++) {
                    surplusTotalMoney += Double.parseDouble(bankInfos[i].getTaxNo());
                }
                totalMoneyText.setText(String.valueOf(moneyFormat.format(surplusTotalMoney)));
            } else {
                Double surplusTotalMoney = 0.0;
                Double usedTotalMoney = 0.0;
                for (int i = 0; i < bankInfos.length; i++) {
                    surplusTotalMoney = Double.parseDouble(bankInfos[i].getMaxCount()) - Double.parseDouble(bankInfos[i].getTaxNo());
                    usedTotalMoney += surplusTotalMoney;
                }
                totalMoneyText.setText("￥" + usedTotalMoney);
            }
        } else {
            showToast(getString(R.string.kpyqx_is_null));
        }

    }

    // The two invoice kinds have separate limits. Kind "51" allows at most 5 entries, and blocks
    // any further add once 3 entries exist and one of them has a remark longer than 14 display
    // characters. It then opens DialogAddProduct under the tag "addform". Kind "53" allows at most
    // 3 entries, none of which may carry goods items, and opens AddInvoiceActivity. Any other kind
    // does nothing.
    private void openAddProductDialog() {
        if (TextUtils.equals(LoginReturnData.fpzl_bm, "51")) {

            // 如果超过最大条目，提示并返回
            if (productEntries.size() >= 5) {
                showToast(
                        getString(R.string.prompt_max_add_pinmu),
                        0);
                return;
            }

            // 品目字数超过14个且已有3条品目时不能再添加
            boolean canAdd = true;
            // 获取当前列表数据
            for (int i = 0; productEntries != null && i < productEntries.size(); i++) {

                InvoiceItemRecord record = ((InvoiceBundle) productEntries
                        .get(i)).getDetail();
                String detailRemark = null;
                if (record != null) {
                    detailRemark = ((InvoiceItemRecord) record).getRemark()
                            .trim();
                }

                // For example, with 3 entries where one remark has 15 display characters, adding
                // is blocked; with only 2 entries, the same remark does not block.
                if (TaxInvoiceUtil.getDisplayLength(detailRemark) > 14) {
                    if (productEntries.size() >= 3) {
                        canAdd = false;
                        break;
                    }
                }
            }

            if (!canAdd) {
                showToast(
                        getString(R.string.prompt_max_add_pinmu_3),
                        0);
                return;
            }

            Bundle args = new Bundle();

            args.putSerializable("extra_info", new IntentDataInfo(
                    industryEdit.getText().toString()));

            DialogAddProduct dialog = DialogAddProduct.newInstance(args);
            dialog.show(getSupportFragmentManager(), "addform");
        }

        // 平推发票判断
        if (TextUtils.equals(LoginReturnData.fpzl_bm, "53")) {

            // Once any entry carries goods items, no further entry can be added for this kind.
            for (int i = 0; (productEntries != null) && (i < productEntries.size()); i++) {
                if (((InvoiceBundle) productEntries.get(i)).getItems() != null && ((InvoiceBundle) productEntries.get(i)).getItems().size() > 0) {
                    showToast("最多只能添加一条品目信息", 0);
                    return;
                }
            }

            if (productEntries.size() >= 3) {
                showToast("平推发票最多只能添加三项", 0);
                return;
            }

            Intent intent = new Intent(this, AddInvoiceActivity.class);
            IntentDataInfo info = new IntentDataInfo();
            info.setExtraString(industryEdit.getText().toString());
            // The extra boolean tells AddInvoiceActivity whether entries already exist.
            if (productEntries.size() > 0) {
                info.setExtraBoolean(true);
            } else {
                info.setExtraBoolean(false);
            }
            intent.putExtra("extra_info", info);
            startActivityForResult(intent, addRequestCode);

        }
    }

    /**
     * 校验输入付款人名称
     * @return
     */
    private boolean checkPayerNotEmpty() {
        boolean payerNotEmpty = true;

        if (TextUtils.isEmpty(payerEdit.getText().toString().trim())) {
            Bundle args = new Bundle();

            String attention = getString(R.string.attention);
            String prompt = getString(R.string.prompt_payer_cannot_null);

            args.putString(DialogAlert.ARG_TITLE, attention);
            args.putString(DialogAlert.ARG_MESSAGE, prompt);
            args.putString(DialogAlert.ARG_NEGATIVE, "否");
            args.putString(DialogAlert.ARG_POSITIVE, "是");
            args.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);

            alertDialog = DialogAlert.newInstance(args);
            alertDialog.show(getSupportFragmentManager(), "checkfkdw");
            payerNotEmpty = false;
        }
        return payerNotEmpty;
    }

    // Builds the two drop-down lists from the login data for the current invoice kind, then
    // restores the saved choices. An industry comes from each ClientInfo whose taxNo equals the
    // kind, using its remark. A code comes from each ProductInfo whose unit equals the kind, using
    // its spec. Map equality works on content, so contains() drops duplicates. Only the code list
    // is cleared first. Any exception is printed and leaves the fields as they were.
    private void loadSavedData() {
        // 加载缓存数据
        try {
            // 行业名称
            ClientInfo[] clientInfo = LoginReturnData.uinfolist_pmxx;
            if (clientInfo != null && clientInfo.length > 0) {
                int len = clientInfo.length;
                for (int i = 0; i < len; i++) {
                    if (clientInfo[i].getTaxNo().equals(LoginReturnData.fpzl_bm)) {
                        Map map = new HashMap();
                        map.put("hymc", "" + clientInfo[i].getRemark());
                        if (!industryList.contains(map)) {
                            industryList.add(map);
                        }
                    }
                }
            }

            ProductInfo[] productInfo = LoginReturnData
                    .getUinfolist_kpyhd();
            if (productInfo != null && productInfo.length > 0) {
                invoiceCodeList.clear();
                for (int i = 0; i < productInfo.length; i++) {
                    if (productInfo[i].getUnit().equals(LoginReturnData.fpzl_bm)) {
                        Map map = new HashMap();
                        map.put("fpdm", "" + productInfo[i].getSpec());
                        if (!invoiceCodeList.contains(map)) {
                            invoiceCodeList.add(map);
                        }
                    }
                }
            }

            Boolean isFirstHymc = true;
            Boolean isFirstFpdm = true;


            if (industryList != null && industryList.size() > 0) {
                try {
                    preferences.edit();

                    String hymc = preferences.getString(industryKey, "");

                    for (int i = 0; i < industryList.size(); i++) {
                        // The saved industry is used only if it is still in the list; otherwise
                        // the first entry is selected. For example, with saved "B" and the list
                        // [A, B], "B" is chosen, while with the list [A, C], "A" is chosen.
                        if (((Map)industryList.get(i)).get("hymc").equals(hymc)) {
                            isFirstHymc = false;
                            industryEdit.setText(hymc);
                            break;
                        }
                    }
                    if (isFirstHymc) {
                        industryEdit.setText(""
                                + ((Map)industryList.get(0)).get("hymc"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (invoiceCodeList != null && invoiceCodeList.size() > 0) {
                preferences.edit();
                String fpdm = preferences.getString(invoiceCodeKey, "");

                for (int i = 0; i < invoiceCodeList.size(); i++) {
                    if (((Map)invoiceCodeList.get(i)).get("fpdm").equals(fpdm)) {
                        isFirstFpdm = false;
                        invoiceCodeEdit.setText(fpdm);
                        break;
                    }
                }

                if (isFirstFpdm) {
                    invoiceCodeEdit.setText(""
                            + ((Map)invoiceCodeList.get(0)).get("fpdm"));
                }
            }

            // Must run after the code field is set, because the number is looked up by that code.
            fillInvoiceNumber(invoiceCodeEdit, invoiceNumberEdit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a progress dialog and hands productEntries to InvoiceIssueThread. uploadProducts calls
    // this when no goods items need submitting.
    final void loadProductData() {
        loadingDialog = TaxInvoiceUtil.showProgressDialog(
                this, true, "正在加载数据，请稍后...");
        (new InvoiceIssueThread(this, productEntries)).start();
    }

    // Flattens the goods items of all bundles into productList, stopping at the first bundle with
    // a null item list. If any items result, InvoiceSubmitThread is started in mode "1" with that
    // same list object, not a copy. Otherwise it falls through to loadProductData.
    private void uploadProducts() {
        productList.clear();
        for (int i = 0;
             (productEntries != null) && (i < productEntries.size())
                     && (((InvoiceBundle) productEntries.get(i)).getItems() != null);
             i++) {
            productList
                    .addAll(
                            ((InvoiceBundle) productEntries
                                    .get(i)).getItems()
                    );
        }

        if (productList.size() > 0) {
            final List invoiceItemRecordList = productList;
            loadingDialog = TaxInvoiceUtil.showProgressDialog(
                    this, true, "正在加载数据，请稍后...");
            (new InvoiceSubmitThread(this,
                    invoiceItemRecordList, "1")).start();

        } else {
            loadProductData();
        }
    }

    // The displayed sum is TaxInvoiceUtil.sumAll over each entry's detail amount string. With no
    // entries it shows "0.00".
    final void refreshSumText() {
        if (productEntries != null && productEntries.size() > 0) {
            List<String> s = new ArrayList<String>();
            for (int i = 0; i < productEntries.size(); i++) {
                InvoiceBundle b = (InvoiceBundle) productEntries
                        .get(i);
                s.add(b.getDetail().getAmount());
            }
            String[] ss = s
                    .toArray(new String[productEntries.size()]);
            String totalMoney = TaxInvoiceUtil.sumAll(ss)
                    .toString();
            sumText.setText(totalMoney);
        } else {
            String inputString = "0.00";
            sumText.setText(inputString);
        }
    }

    // Shows the code and number to check against the paper form. The positive button reaches
    // onSure under "checkfapiao", which checks the printer before uploading.
    private void showConfirmDialog() {
        Bundle args = new Bundle();

        args.putString(DialogAlert.ARG_TITLE, getString(R.string.prompt));
        args.putString(
                DialogAlert.ARG_MESSAGE,
                "请核对网络发票号码与实物发票号码是否一致？\r\n"
                        + "发票代码：" + invoiceCodeEdit.getText().toString()
                        + "\r\n发票号码：" + invoiceNumberEdit.getText().toString());

        args.putString(DialogAlert.ARG_POSITIVE, getString(R.string.invoiceiuusing_sure_and_print));

        args.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
        args.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
        DialogAlert dialog = DialogAlert.newInstance(args);
        dialog.show(getSupportFragmentManager(), "checkfapiao");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void onIntentReady() {

        // 弹出popwindow的layout视图
        popupView = (((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.common_pop_window, null, true);

        // 视图
        popupListView = (ListView) popupView
                .findViewById(R.id.lv_pop_window);
        popupListView2 = (ListView) popupView
                .findViewById(R.id.lv_pop_window);

        productListView = (ListView) findViewById(R.id.lv_pinmu);
        invoiceCodeEdit = (EditText) findViewById(R.id.et_invoice_code);
        payerEdit = (EditText) findViewById(R.id.quickmark_payer);
        industryEdit = (EditText) findViewById(R.id.et_kindof_industry);

        invoiceNumberEdit = (EditText) findViewById(R.id.et_invoice_number);

        addProductText = (TextView) findViewById(R.id.add_pinmu);
        payerLabelText = (TextView) findViewById(R.id.txt_payer);

        sumText = (TextView) findViewById(R.id.tv_metabolism_money);

        backButton = (Button) findViewById(R.id.btn_back);
        totalMoneyText = (TextView) findViewById(R.id.tv_money);
        titleText = (TextView) findViewById(R.id.invoiceissuing_title);
        titleText.setText(R.string.fillinvoice);
        qrImage = (ImageView) findViewById(R.id.erweima);
        voiceImage = (ImageView) findViewById(R.id.voice);
        saveButton = (Button) findViewById(R.id.button_save);

        remarkLayout = (LinearLayout) findViewById(R.id.linear_remark);
        payerIdEdit = (EditText) findViewById(R.id.et_sbh);

        if (TextUtils.equals(LoginReturnData.fpzl_bm, "53")) {
            remarkLayout.setVisibility(View.VISIBLE);
        }
        remarkEdit = (EditText) findViewById(R.id.et_invoice_remark);

        productListView.setOnItemClickListener(this);
        invoiceCodeEdit.setOnClickListener(this);
        industryEdit.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        addProductText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        qrImage.setOnClickListener(this);
        payerEdit.setOnClickListener(this);

        // Limits the remark to at most 50 characters of any kind, newlines included.
        InputFilter inputFilter = new PatternInputFilter(new InputFilterBean(
                "^[\\s\\S]{0,50}$", "输入发票备注长度不能超过50"), this);
        // 设置输入过滤文本长度
        remarkEdit.setFilters(new InputFilter[] { inputFilter });

        InputFilter sbhFilter = new PatternInputFilter(new InputFilterBean(
                "^[0-9\\-a-zA-Z]{0,20}$", "输入付款方识别号不能超过20位(字母，数字，中横线)"), this);
        // setFilters replaces the filter array, so this single-pattern filter is superseded by the
        // two-pattern filter set below.
        payerIdEdit.setFilters(new InputFilter[] { sbhFilter });

        InputFilterBean[] beans = new InputFilterBean[2];
        // The first pattern enforces the length limit of 20, and the second restricts the
        // characters to letters, digits and hyphens, each with its own message.
        beans[0] = new InputFilterBean("^[\\S\\s]{0,20}$", "输入付款方识别号不能超过20位");
        beans[1] = new InputFilterBean("^[a-zA-Z0-9\\-]{0,20}$", "只能输入字母，数字，中横线");
        sbhFilter = new PatternInputFilter(beans, this);
        payerIdEdit.setFilters(new InputFilter[] { sbhFilter });

        setInputListeners(remarkEdit);
    }

    @Override
    protected final void handleBluetoothMessage(Message msg) {

    }

    @Override
    protected final void onIntentData(IntentDataInfo intentDataInfo) {
        try {

            String codedText = intentDataInfo.getExtraString();
            Log.e("YGZ_PHONE", "AnalysisIntentResult:" + codedText);
            Log.w("issuing_debug", "AnalysisIntentResult:" + codedText);

            String name = TaxInvoiceUtil.getMappedValue(codedText, "N");
            String id = TaxInvoiceUtil.getMappedValue(codedText, "SBH");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {

                String[] names = new String[] { "公司", "名称" };
                String[] ids = new String[] { "识别号", "税号", "信用代码", };

                name = TaxInvoiceUtil.findValueByKeywords(codedText, names);
                id = TaxInvoiceUtil.findValueByKeywords(codedText, ids);
            }


            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                // 首行为公司名称，其次是识别号
                name = TaxInvoiceUtil.getEncodedItem(codedText, 0);
                id = TaxInvoiceUtil.getEncodedItem(codedText, 1);
            }

            if (TextUtils.isEmpty(name)) {
                showToast("对不起，二维码未能识别，请使用微信小程序-“金税通发票助手”生成的二维码用于开票扫描，谢谢！", 0);
                return;
            }
            // 显示设置
            payerTaxId = id;

            payerName = name;

            if (payerIdEdit != null) {
                payerIdEdit.setText(payerTaxId);
            }

            if (payerEdit != null) {
                payerEdit.setText(payerName);
            }

        } catch (Exception ex) {
            showToast("数据解析有误", 0);
        }
    }

    @Override
    protected final void onBluetoothSettingChanged(boolean visibility) {

    }

    @Override
    protected final void onContentReady() {
        refreshTotalMoney();

        payerIdEdit.setText(payerTaxId);
        payerEdit.setText(payerName);
        productAdapter = new InvoiceItemAdapter(this,
                this, productEntries);
        productAdapter.deleteListener = this;
        productListView.setAdapter(productAdapter);

        industryList = new ArrayList();
        invoiceCodeList = new ArrayList();
        payerList = new ArrayList();
        productList = new ArrayList();

        industryAdapter = new SimpleAdapter(this, industryList,
                R.layout.list_item_text, new String[]{"hymc"},
                new int[]{R.id.txtContent});

        invoiceCodeAdapter = new SimpleAdapter(this, invoiceCodeList,
                R.layout.list_item_text, new String[]{"fpdm"},
                new int[]{R.id.txtContent});

        payerAdapter = new SimpleAdapter(this, payerList,
                R.layout.list_item_text, new String[]{"WLDW_NAME"},
                new int[]{R.id.txtContent});

        loadSavedData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK) {
                        IntentDataInfo info = getResultData();
                        onIntentData(info);
                    }
                    break;
                case addRequestCode:
                    if (resultCode == RESULT_OK) {
                        IntentDataInfo info = getResultData();
                        addProduct(info);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCallBack(DialogFragment fragment, IntentDataInfo data) {
        if (fragment.getTag().equals("addform")) {
            addProduct(data);
        } else if (fragment.getTag().equals("chooseUnit")) {
            if (data instanceof ChooseUnitData) {
                String s = (String) ((ChooseUnitData) data).getData().get(
                        "WLDW_NAME");
                String sbh = (String) ((ChooseUnitData) data).getData().get(
                        "WLDW_SBH");
                payerEdit.setText(s);
                payerIdEdit.setText(sbh);
            }
        }
    }

    @Override
    public void onCancel(DialogFragment fragment) {
        switch (fragment.getTag()) {
            case "dialognext":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        popupWindow = new PopupWindow(popupView, industryEdit.getWidth(),
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;

            case R.id.add_pinmu:
                openAddProductDialog();
                break;

            // 摁下发票代码
            case R.id.et_invoice_code:

                // The shared popup list is pointed at the code adapter, and its item listener is
                // replaced so that a selection goes to InvoiceIssuingCodeItemClickListener.
                popupListView.setAdapter(invoiceCodeAdapter);
                invoiceCodeAdapter.notifyDataSetChanged();

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(invoiceCodeEdit, 0, 0);
                }

                popupListView
                        .setOnItemClickListener(new InvoiceIssuingCodeItemClickListener(this));
                break;

            // The checks run in a fixed order, and the first failure stops the flow. The number
            // must be non-empty and exactly 8 characters, so "1234567" is refused. There must be
            // at least one entry. The payer id must be non-empty, or the "checksbh" alert is
            // shown, and must match 9 to 20 letters, digits or hyphens, so "AB-12" is refused.
            // Finally the payer name must be non-empty. Only then is the confirmation dialog
            // shown.
            case R.id.button_save: {
                // 保存按钮事件
                String hangye = industryEdit.getText().toString().trim();
                String fapiaodaima = invoiceCodeEdit.getText().toString().trim();
                String fapiaohaoma = invoiceNumberEdit.getText().toString()
                        .trim();
                String kaipiaoyuan = payerEdit.getText().toString().trim();
                String beizhu = remarkEdit.getText().toString().trim();
                String sbh = payerIdEdit.getText().toString().trim();

                // 发票号码不能为空并且只能为8位
                if (TextUtils.isEmpty(fapiaohaoma)) {
                    showToast(
                            getString(R.string.prompt_invoice_number_cannot_null), 0);
                } else if (fapiaohaoma.length() != 8) {
                    showToast(
                            "发票号码的长度必须为8位，请你仔细检查", 0);
                } else {

                    // 判断发票条目是否为空
                    if (productEntries == null || productEntries.size() <= 0) {
                        showToast(
                                "品目不能为空", 0);
                    } else {

                        // 判断是否输入付款方识别号
                        boolean isIdValidate = true;
                        String payerId = payerIdEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(payerId)) {
                            Bundle args = new Bundle();
                            String attention = getString(R.string.attention);
                            String prompt = getString(R.string.invoiceiuusing_sbh_tip);
                            args.putString(DialogAlert.ARG_TITLE, attention);
                            args.putString(DialogAlert.ARG_MESSAGE, prompt);
                            args.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
                            args.putString(DialogAlert.ARG_POSITIVE, getString(R.string.sure));
                            args.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);
                            alertDialog = DialogAlert.newInstance(args);
                            alertDialog.show(getSupportFragmentManager(),"checksbh");
                            isIdValidate = false;
                        } else if (!payerId.matches("^[0-9a-zA-Z\\-]{9,20}$")) {
                            showToast(getString(R.string.invoiceiuusing_sbh_error), 0);
                            isIdValidate = false;
                        }

                        if (isIdValidate) {
                            // 判断是否输入付款单位名称
                            if (checkPayerNotEmpty()) {
                                showConfirmDialog();
                            }
                        }
                    }
                }
                break;
            }

            // 摁下行业名称触发下拉框
            case R.id.et_kindof_industry:
                // The same popup list now shows industries, with
                // InvoiceIssuingTypeItemClickListener handling the choice.
                popupListView.setAdapter(industryAdapter);
                invoiceCodeAdapter.notifyDataSetChanged();
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(industryEdit, 0, 0);
                }

                popupListView
                        .setOnItemClickListener(new InvoiceIssuingTypeItemClickListener(this));
                break;

            // Request code 0 matches case 0 in onActivityResult, which passes the scan to
            // onIntentData.
            case R.id.erweima: {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
            }
            // 摁下语音输入组件
            case R.id.voice: {

                FlowerCollector.onEvent(this, "iat_recognize");

                // The payer field is cleared before recognition starts, so the spoken name
                // replaces it rather than being added to it.
                payerEdit.setText(null);
                // 清空参数
                recognizer.setParameter(SpeechConstant.PARAMS, null);
                // 设置听写引擎
                recognizer.setParameter(
                        SpeechConstant.ENGINE_TYPE, engineType);
                // 设置返回结果格式
                recognizer.setParameter(SpeechConstant.RESULT_TYPE,
                        "json");

                // "en_us" selects English. Any other stored value selects zh_cn and is passed on
                // as the accent, with "mandarin" as the default.
                String lag = speechPrefs.getString("iat_language_preference",
                        "mandarin");

                if (lag.equals("en_us")) {
                    // 设置语言
                    recognizer.setParameter(
                            SpeechConstant.LANGUAGE, "en_us");
                } else {
                    // 设置语言
                    recognizer.setParameter(
                            SpeechConstant.LANGUAGE, "zh_cn");
                    // 设置语言区域
                    recognizer.setParameter(
                            SpeechConstant.ACCENT, lag);
                }
                // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
                recognizer.setParameter(
                        SpeechConstant.VAD_BOS,
                        speechPrefs.getString(
                                "iat_vadbos_preference", "4000"));

                // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
                // 自动停止录音
                recognizer.setParameter(
                        SpeechConstant.VAD_EOS,
                        speechPrefs.getString(
                                "iat_vadeos_preference", "1000"));

                // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
                recognizer.setParameter(
                        SpeechConstant.ASR_PTT,
                        speechPrefs.getString(
                                "iat_punc_preference", "1"));

                // 设置音频保存格式和路径
                recognizer.setParameter(SpeechConstant.AUDIO_FORMAT,
                        "wav");
                // The recorded audio is saved as a WAV file under the msc folder of external
                // storage.
                recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                        Environment.getExternalStorageDirectory()
                                + "/msc/iat.wav");

                // Clears the segments of the previous session so that showRecognizerResult builds
                // the name only from this one.
                snMap.clear();
                // Whether to show the recognizer dialog is read from speechPrefs under the key
                // given by R.string.add, with true as the default.
                boolean isShowDialog = speechPrefs.getBoolean(
                        getString(R.string.add),
                        true);
                if (isShowDialog) {
                    // 显示听写对话框
                    recognizerDialog.setListener(dialogListener);
                    recognizerDialog.show();
                    showToast("请开始说普通话", 1);
                } else {
                    // 不显示听写对话框
                    listenResultCode = recognizer
                            .startListening(recognizerListener);
                    if (listenResultCode != ErrorCode.SUCCESS) {
                        showToast( "听写失败,错误码："
                                        + listenResultCode,
                                0);
                    }
                }

                break;
            }

            case R.id.quickmark_payer:

                // The current payer text is passed to the unit chooser, and the choice returns
                // through onCallBack under the tag "chooseUnit".
                Bundle args = new Bundle();
                args.putSerializable("extra_info", new IntentDataInfo(
                        payerEdit.getText().toString()));
                DialogChooseUnit dialog = DialogChooseUnit
                        .newInstance(args);
                dialog.show(getSupportFragmentManager(), "chooseUnit");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Set before setContentView: its onContentReady hook reads the saved industry and code.
            preferences = getUserPrefs();

            setContentView(R.layout.activity_iuusinginvoice);

            Log.e("YGZ_PHONE", "onCreate:");
            Log.w("issuing_debug", "onCreate:");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // 初始化识别无UI识别对象
            // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
            recognizer = SpeechRecognizer.createRecognizer(this,
                    initListener);

            speechPrefs = getSharedPreferences(
                    "com.iflytek.setting", MODE_PRIVATE);

            // 初始化听写Dialog
            recognizerDialog = new RecognizerDialog(this,
                    initListener);

        } catch (Exception ex) {
            String msg = ex.getMessage();
            TaxDialogUtil.showTimeoutDialog(this, "101000");
        }
    }

    @Override
    protected void onDestroy() {
        // The recognizer is cancelled and then destroyed before super.onDestroy, and only if
        // onCreate managed to create it.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogFragment fragment) {

    }

    @Override
    public void onError(DialogFragment fragment, String e) {
        showToast(e, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.lv_pinmu:
                List item = ((InvoiceBundle) productEntries.get(position)).getItems();
                if (item != null && item.size() > 0) {
                    Intent intent = new Intent(this, AddInvoiceActivity.class);

                    InvoiceBundle invoiceBundle = (InvoiceBundle) productEntries.get(position);
                    invoiceBundle.setExtraString(industryEdit.getText().toString());

                    intent.putExtra("extra_info", invoiceBundle);

                    startActivityForResult(intent, addRequestCode);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 列表条目删除事件
     * @param pos
     */
    @Override
    public void onItemDelete(int pos) {

        if (productEntries != null && productEntries.size() > pos) {
            productEntries.remove(pos);
            productAdapter.notifyDataSetChanged();

            refreshSumText();
        }
    }

    @Override
    public void onMessage(String message) {
        showToast(message, 0);
    }

    @Override
    protected void onPause() {
        // 移动数据统计分析
        FlowerCollector.onPageEnd(pageName);
        FlowerCollector.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 移动数据统计分析
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(pageName);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSure(DialogFragment fragment, int which) {
        if (fragment instanceof DialogAlert) {
            switch (fragment.getTag()) {
                case "nextprint": {
                    new InvoicePrintThread(this).start();
                    handler.sendEmptyMessage(6);
                }
                break;

                case "dialognext": {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The current number is read before the field is overwritten, because both
                        // the increment and the range check use it.
                        String a = invoiceNumberEdit.getText()
                                .toString();

                        payerEdit.setText("");
                        remarkEdit.setText("");
                        payerIdEdit.setText("");
                        sumText.setText("0.00");
                        // Moves to the next number by adding one to the current field value, for
                        // example "00000150" to padWithZeros(151). When the current range is used
                        // up, the number is taken from the next fitting range, or left empty if
                        // none fits. It then clears payer data and all entries.
                        invoiceNumberEdit.setText(TaxInvoiceUtil
                                .padWithZeros(Long.parseLong(a) + 1));
                        // A null rangeEnd skips the check, leaving the plain increment. For
                        // example, with rangeEnd "00000200" and current "00000200", the field is
                        // first set to 201 and then cleared and refilled from the stored ranges.
                        if (rangeEnd != null && Long.parseLong(a) >= Long.parseLong(rangeEnd)) {
                            invoiceNumberEdit.setText("");
                            fillInvoiceNumber(invoiceCodeEdit, invoiceNumberEdit);
                        }
                        refreshTotalMoney();

                        productEntries.clear();

                        productAdapter.notifyDataSetChanged();
                    }
                }
                break;

                case "checkfapiao":
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        if (PrintManager.connectionState != 3) {
                            Bundle args = new Bundle();
                            String attention = getString(R.string.prompt);
                            String prompt = getString(R.string.invoiceiuusing_check_printer);
                            args.putString(DialogAlert.ARG_TITLE, attention);
                            args.putString(DialogAlert.ARG_MESSAGE, prompt);
                            args.putString(DialogAlert.ARG_POSITIVE, getString(R.string.goon));
                            args.putString(DialogAlert.ARG_NEGATIVE, getString(R.string.cancel));
                            args.putString(DialogAlert.ARG_NEUTRAL, getString(R.string.invoiceiuusing_connect));
                            args.putInt(DialogAlert.ARG_ICON, R.drawable.alert_dialog_icon);

                            DialogAlert dialog = DialogAlert.newInstance(args);
                            dialog.show(getSupportFragmentManager(), "checkprinter");
                        } else {
                            uploadProducts();
                        }
                    }
                    break;

                case "checkprinter":
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            uploadProducts();
                            break;

                        case DialogInterface.BUTTON_NEUTRAL:
                            BluetoothHelper.getInstance().openDeviceList(this);
                            break;

                        default:
                            break;
                    }
                    break;

                case "checkfkdw":
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Choosing yes on the empty-payer alert fills in "个人" and skips the
                        // remaining checks, going straight to confirmation.
                        payerEdit.setText("个人");
                        showConfirmDialog();
                    }
                    break;

                case "checksbh":
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Choosing to continue without a payer id still requires a payer name
                        // before the confirmation dialog appears.
                        if (checkPayerNotEmpty()) {
                            showConfirmDialog();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
