/*
 * Verifies a taxpayer's phone number by SMS code: it shows the taxpayer id and name from the
 * "info" extra, sends a code request, and checks the entered code, and it can also build a request
 * that saves the authentication data. Each of the three static builders fills a condition JSON
 * object, signs its string with a fresh timestamp through SoapClient.sign, and wraps it with the
 * accessKey, interfaceKey, timeStamp and a new uuid. Button taps show the progress dialog and then
 * start SendVerificationCodeThread or VerifyCodeRequestThread. Those threads, the handler, the
 * timer and the SMS receiver are each constructed with this activity. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.solreto.TaxInvoice.model.InputFilterBean;
import com.solreto.TaxInvoice.model.UserNameInformation;
import com.solreto.TaxInvoice.model.imp.OnInputFilterCallBack;
import com.solreto.TaxInvoice.webservice.SoapClient;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.PatternInputFilter;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.cqgs.TaxInvoice.R;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutonymAuthentication extends BaseActivity implements View.OnClickListener, OnInputFilterCallBack {
    private MyApplication app2;
    private IntentFilter smsFilter;
    private BroadcastReceiver smsReceiver;
    private TextView nsrsbhView;
    private TextView nsrmcView;
    private Button backButton;
    private Button nextButton;
    EditText telNumberInput;
    private TextView acquireSmsCodeView;
    TextView smsCodeInput;
    ProgressDialog progressDialog;
    SoapClient cipher;
    String password;
    UserNameInformation userInfo;
    VerificationCodeTimer smsCodeTimer;
    /**
     * Created with this activity as its only argument.
     */
    Handler handler = new AuthenticationHandler(this);

    // 从短信内容中提取6位验证码
    static String extractVerificationCode(String smsBody) {
        // Returns the first run of exactly six digits that does not touch other digits, or null
        // for an empty body or no match. For example, "code 123456 valid" yields "123456", while
        // "1234567" yields null because every six-digit window borders a digit.
        if (!TextUtils.isEmpty(smsBody)) {
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(smsBody);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    // 构造发送短信验证码的请求
    static String buildSendSmsRequest(AutonymAuthentication authentication) {
        // The timestamp is both signed and sent, so the same value must be used in both places.
        String timeStamp = TaxInvoiceUtil.currentTimestamp();
        JSONObject condition = new JSONObject();
        condition.put("TEL", authentication.telNumberInput.getText().toString());
        condition.put("TAXNUM", authentication.userInfo.getNSRDJXH());
        condition.put("CUSTNAME", authentication.userInfo.getNSRMC());
        // TYPEID is sent as the fixed value "4".
        condition.put("TYPEID", "4");
        // The access key signs the exact serialized condition, so the condition must not change
        // after this line.
        String accessKey = SoapClient.sign(condition.toString(), timeStamp);
        JSONObject request = new JSONObject();
        request.put("accessKey", accessKey);
        request.put("condition", condition);
        request.put("interfaceKey", "SMSTelecom");
        request.put("timeStamp", timeStamp);
        // Each request gets a fresh uuid from SoapClient.newRequestId.
        request.put("uuid", SoapClient.newRequestId());
        return request.toString();
    }

    // 构造校验短信验证码的请求
    static String buildCheckSmsRequest(AutonymAuthentication authentication) {
        String timeStamp = TaxInvoiceUtil.currentTimestamp();
        JSONObject condition = new JSONObject();
        // Unlike the send request, the check request trims the phone number, the tax number and
        // the entered code.
        condition.put("TEL", authentication.telNumberInput.getText().toString().trim());
        condition.put("TAXNUM", authentication.userInfo.getNSRDJXH().trim());
        condition.put("DXCODE", authentication.smsCodeInput.getText().toString().trim());
        String accessKey = SoapClient.sign(condition.toString(), timeStamp);
        JSONObject request = new JSONObject();
        request.put("accessKey", accessKey);
        request.put("condition", condition);
        request.put("interfaceKey", "SMSTelecomCheck");
        request.put("timeStamp", timeStamp);
        request.put("uuid", SoapClient.newRequestId());
        return request.toString();
    }

    // 构造保存认证信息的请求
    static String buildSaveDataRequest(AutonymAuthentication authentication) {
        String timeStamp = TaxInvoiceUtil.currentTimestamp();
        JSONObject condition = new JSONObject();
        condition.put("TEL", authentication.telNumberInput.getText().toString());
        condition.put("TAXNUM", authentication.userInfo.getNSRDJXH());
        // CUSTID is a separate new id, and PRODUCTID reuses the signing timestamp.
        condition.put("CUSTID", SoapClient.newRequestId());
        condition.put("PRODUCTID", timeStamp);
        condition.put("CUSTCODE", "");
        // OPENTIME is the current time as formatted by TaxInvoiceUtil.formatDateTime.
        condition.put("OPENTIME", TaxInvoiceUtil.formatDateTime(new Date()));
        // TAXNUM and USERCODE both take getNSRDJXH.
        condition.put("USERCODE", authentication.userInfo.getNSRDJXH());
        condition.put("CUSTNAME", authentication.userInfo.getNSRMC());
        condition.put("VENDER", "4");
        condition.put("NSRSBH", authentication.userInfo.getNSRSBH());
        condition.put("SSSWJG", authentication.userInfo.getSSSWJG());
        condition.put("ZSFS", authentication.userInfo.getSSZGFS());
        condition.put("NSRMC", "");
        condition.put("STATE", "0");
        condition.put("JYDZ", authentication.userInfo.getJYDZ());
        condition.put("NSRBM", authentication.userInfo.getNSRBM());
        String accessKey = SoapClient.sign(condition.toString(), timeStamp);
        JSONObject request = new JSONObject();
        request.put("accessKey", accessKey);
        request.put("condition", condition);
        request.put("interfaceKey", "SavaDataTelecom");
        request.put("timeStamp", timeStamp);
        request.put("uuid", SoapClient.newRequestId());
        return request.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autonym_authentication);
        app2 = (MyApplication) getApplication();
        // Adds this screen to the application's activity list.
        app2.addActivity(this);
        this.nsrsbhView = (TextView) findViewById(R.id.nsrsbh);
        this.nsrmcView = (TextView) findViewById(R.id.nsrmc);
        this.backButton = (Button) findViewById(R.id.btn_back);
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.telNumberInput = (EditText) findViewById(R.id.et_telnumber);
        this.acquireSmsCodeView = (TextView) findViewById(R.id.acquire_sms_code);
        this.smsCodeInput = (TextView) findViewById(R.id.input_sms);
        // The phone input is limited by a pattern of zero to eleven digits.
        this.telNumberInput.setFilters(new InputFilter[]{new PatternInputFilter(new InputFilterBean("^\\d{0,11}$", ""), null)});
        Intent intent = getIntent();
        // The "info" extra must hold a UserNameInformation, because the lines below dereference it
        // at once.
        this.userInfo = (UserNameInformation) intent.getSerializableExtra("info");
        this.password = intent.getStringExtra("password");
        this.nsrsbhView.setText(this.userInfo.getNSRSBH());
        this.nsrmcView.setText(this.userInfo.getNSRMC());
        this.backButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.acquireSmsCodeView.setOnClickListener(this);
        // The timer is given the code view and the phone input.
        this.smsCodeTimer = new VerificationCodeTimer(this, this.acquireSmsCodeView, this.telNumberInput);
        this.cipher = new SoapClient();
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("正在加载，请稍后...");
        // Not cancelable, so the user cannot dismiss the dialog while a request thread runs.
        this.progressDialog.setCancelable(false);
        this.smsFilter = new IntentFilter();
        // Listens for incoming SMS with the highest priority.
        this.smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        this.smsFilter.setPriority(Integer.MAX_VALUE);
        this.smsReceiver = new SmsVerificationReceiver(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(this.smsReceiver, this.smsFilter);
    }

    @Override
    public void onMessage(String errorMsg) {
        // Messages from the input filter callback are shown as short toasts.
        AutonymAuthentication.this.showToast(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_next:
                // Only emptiness is checked before verifying; the format of the phone number and
                // code is not.
                if (TextUtils.isEmpty(this.telNumberInput.getText())) {
                    showToast("请输入手机号码", Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(this.smsCodeInput.getText())) {
                    showToast("请输入验证码", Toast.LENGTH_SHORT);
                    return;
                } else {
                    this.progressDialog.show();
                    new VerifyCodeRequestThread(this).start();
                    return;
                }
            case R.id.acquire_sms_code:
                // The trimmed number must pass isValidPhoneNumber before a code is requested.
                if (TaxInvoiceUtil.isValidPhoneNumber(this.telNumberInput.getText().toString().trim())) {
                    this.progressDialog.show();
                    new SendVerificationCodeThread(this).start();
                    return;
                }
                showToast("请输入正确的手机号", Toast.LENGTH_SHORT);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(this.smsReceiver);
    }
}
