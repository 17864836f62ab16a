/*
 * Runs the login screen. It restores the saved phone number, account and password into the form,
 * checks network and device details, starts an asynchronous version check, and sends every tapped
 * view through onClick. A login click validates the form and fills the shared ClientConfig
 * session. It then either asks for confirmation in learning mode or shows the progress dialog and
 * starts LoginRequestTask. The static helpers take the activity as a parameter and work on its
 * package-level fields such as progressDialog, prefsEditor and clickCount. onLoginStepFinished
 * counts completed steps and, on the fifth, starts the background services, saves or clears the
 * password and opens MainActivity.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solreto.TaxInvoice.service.ForceUpdateManager;
import com.solreto.TaxInvoice.service.UpdateSystemTimeService;
import com.solreto.TaxInvoice.ui.main.MainActivity;
import com.solreto.TaxInvoice.util.AppConfig;
import com.solreto.TaxInvoice.util.MyApplication;
import com.solreto.TaxInvoice.util.TaxInvoiceUtil;
import com.solreto.android.update.VersionInfo;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.ClientConfig;
import com.solreto.invoice2.TaxInvoiceClient;

import zhy.com.highlight.HighLight;

/**
 * One listener serves every clickable view; onClick dispatches by view id and starts any activity
 * chosen by the branch at the end.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the guide built by the latest showHighlightGuide call; each call replaces it.
     */
    HighLight highLight;

    /**
     * Called from checkVersion only when no update is needed and the phone number field is empty,
     * so the guide appears only for a user with no saved or typed number.
     */
    private void showHighlightGuide() {
        //通过 HighLight 直接显示帮助信息
        highLight = new HighLight(LoginActivity.this)
                .a((View) findViewById(R.id.id_container))
                .a(new HighLightPositionListener(this),new zhy.com.highlight.c.b())
                .a(activationView, R.layout.info_known2, new zhy.com.highlight.b.b((byte) 0), new zhy.com.highlight.c.b())
                .c()
                .a()
                .e()
                .a(new HighLightCallback(this));
        highLight.f();
    }

    /**
     * Shows a message in a custom layout that the user cannot dismiss with back or an outside tap;
     * the close button, wired to DialogDismissListener, is the only control offered.
     */
    static void showNoticeDialog(LoginActivity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_notice_toast);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 90% of the display, truncated to int; a 1080 pixel wide display gives 972.
        params.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(params);
        TextView contentView = (TextView) window.findViewById(R.id.content);
        Button closeButton = (Button) window.findViewById(R.id.btn_close);
        contentView.setText(message);
        closeButton.setOnClickListener(new DialogDismissListener(activity, dialog));
    }

    /**
     * Does nothing unless the progress dialog exists and is on screen, so a late message after
     * dismissal is dropped.
     */
    static void updateProgressMessage(LoginActivity activity, String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage(message);
        }
    }

    // 登录步骤全部完成后保存登录信息并进入主界面
    static void onLoginStepFinished(LoginActivity activity) {
        // Each call counts one finished step, and the block below runs only when the count reaches
        // 5; starting from 0, the first four calls just raise clickCount to 4.
        activity.clickCount = activity.clickCount.intValue() + 1;
        if (activity.clickCount.intValue() >= 5) {
            // Background services start only after login fully succeeds.
            activity.startService(new Intent(activity, UpdateSystemTimeService.class));
            activity.startService(new Intent(activity, com.solreto.TaxInvoice.service.UploadInvoiceService.class));
            activity.startService(new Intent(activity, com.solreto.TaxInvoice.service.MessageService.class));
            // The login click already saved username, type and number and removed the password, so
            // the password is written back here only when remember is checked.
            if (activity.rememberPasswordCheck.isChecked()) {
                activity.prefsEditor.putString("userName", activity.userName);
                activity.prefsEditor.putString("userPwd", activity.userPassword);
                activity.prefsEditor.putString("vpdn_type", activity.vpdnType);
                activity.prefsEditor.putString("vpdn_number", activity.vpdnNumber);
                // commit writes synchronously, so the values are stored before MainActivity
                // starts.
                activity.prefsEditor.commit();
            } else {
                activity.prefsEditor.remove("userPwd");
                activity.prefsEditor.commit();
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            // The progress dialog is dismissed before finish so it is not left attached to a
            // finished activity's window.
            dismissDialog(activity.progressDialog);
            activity.finish();
        }
    }

    /**
     * Offers an update only when the server's versionCode is strictly greater than the installed
     * one: server 12 against app 11 opens the update dialog, while equal codes or a null
     * versionInfo fall through to the guide check.
     */
    public final void checkVersion(VersionInfo versionInfo) {

        try {
            boolean isUpdate = false;

            if (versionInfo != null) {
                if (versionInfo.getVersionCode() > getAppVersionCode()) {
                    isUpdate = true;
                }
            }

            if (isUpdate) {//需要更新
                String url = versionInfo.getUrl();
                String description = versionInfo.getDescription();
                boolean isForce = versionInfo.isForce();

                // The force flag from the server decides how ForceUpdateManager presents the
                // dialog.
                updateDownloader.showForceUpdateDialog(url, description,
                        isForce);
            } else {//不需要更新
                if (telNumberEdit.getText().toString().length() == 0) {
                    showHighlightGuide();
                }
            }
        } catch (Exception e) {
            // Any failure, including reading the installed version, closes the progress dialog and
            // shows a toast instead of crashing.
            dismissDialog(progressDialog);
            Toast.makeText(LoginActivity.this, "获取版本信息失败", Toast.LENGTH_LONG)
                    .show();
            e.printStackTrace();
        }

    }

    /**
     * Session filled from the form on each login click; onCreate also sets its timestamp.
     */
    ClientConfig jstSession;
    VersionInfo versionInfo;
	String vpdnType;
    String vpdnNumber;
    String userName;
    String userPassword;

    private EditText telNumberEdit;
    private EditText usernameEdit;
    private EditText passwordEdit;
    CheckBox rememberPasswordCheck;
    private TextView versionView;
    private TextView hotlineView;
    private TextView opinionView;
    private Button loginButton;
    private CheckBox passwordSettingsCheck;
    private TextView activationView;
	private TextView learningView;
	private TextView userHelpView;
	private TextView settingView;
	private LinearLayout telLayout;
	LinearLayout settingLayout;
    private View popupView;

    // 共享参数编辑器
    private SharedPreferences prefs;
    /**
     * Shared by onClick and onLoginStepFinished; changes persist only when commit is called.
     */
    SharedPreferences.Editor prefsEditor;
    
    /**
     * Created once in onCreate and reused for every login attempt.
     */
    ProgressDialog progressDialog;

    private MyApplication app5;
    private ForceUpdateManager updateDownloader;

	private TaxInvoiceClient jstClient;
    /**
     * Number of finished login steps; compared against 5 in onLoginStepFinished.
     */
    Integer clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginButton = (Button) findViewById(R.id.btn_login);
        telNumberEdit = (EditText) findViewById(R.id.tel_number);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        opinionView = (TextView) findViewById(R.id.tv_opinion);
        versionView = (TextView) findViewById(R.id.tv_version_number);
        userHelpView = (TextView) findViewById(R.id.tv_user_help);
        activationView = (TextView) findViewById(R.id.tv_activation);
        learningView = (TextView) findViewById(R.id.tv_learning);
        hotlineView = (TextView) findViewById(R.id.tv_service_hotline);
        passwordSettingsCheck = (CheckBox) findViewById(R.id.chb_password_settings);
        rememberPasswordCheck = (CheckBox) findViewById(R.id.chb_rememberPwd);
        telLayout = (LinearLayout) findViewById(R.id.linearlayout_tel);
        settingLayout = (LinearLayout) findViewById(R.id.linearlayout_setting);
        settingView = (TextView) findViewById(R.id.tv_setting);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.query_popwind, null, true);

        // Every creation resets to production settings, so learning mode must be turned on again
        // from tv_learning.
        AppConfig.serverHost = "tax-server.example";
        AppConfig.serverPort = "5000";
        AppConfig.isDebugMode = false;

        app5 = (MyApplication) getApplication();
        app5.addActivity(this);

        progressDialog = new ProgressDialog(this);
        jstClient = new TaxInvoiceClient();
        jstSession = new ClientConfig();
        updateDownloader = new ForceUpdateManager(this);

		// The editor and preferences come from BaseActivity and back the saved login fields.
		prefsEditor = getUserPrefsEditor();
		prefs = getUserPrefs();

        opinionView.setOnClickListener(this);
        userHelpView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordSettingsCheck.setOnClickListener(this);
        activationView.setOnClickListener(this);
        hotlineView.setOnClickListener(this);
        learningView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        // Missing keys give empty strings, so a first launch shows an empty form.
        telNumberEdit.setText(prefs.getString("vpdn_number", ""));
        versionView.setText("版本信息: V" + AppConfig.appVersion);
        usernameEdit.setText(prefs.getString("userName", ""));
        passwordEdit.setText(prefs.getString("userPwd", ""));

        // Remember is pre-checked only when both the saved username and password are non-blank
        // after trimming; a password is only kept when remember was checked on the last successful
        // login.
        if (!TextUtils.isEmpty(usernameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            rememberPasswordCheck.setChecked(true);
        }

        // Only offers network settings; startup continues either way.
        if(!isNetworkAvailable(LoginActivity.this)){
            showNetworkSettingsDialog(LoginActivity.this);
        }

        try {
        	TelephonyManager tm = (TelephonyManager) LoginActivity.this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            String packageName = info.packageName;
            // Joins OS release, SDK level, model, device id and app version name with dashes, for
            // example 9-28-SM-T800-<deviceId>-1.2.0.
            String deviceInfo = Build.VERSION.RELEASE + "-"
                    + Build.VERSION.SDK + "-" + Build.MODEL + "-"
                    + tm.getDeviceId() + "-" + versionName;

            // 本地保存设备信息
            AppConfig.deviceInfoLabel = deviceInfo;
            AppConfig.imeiKey = tm.getDeviceId();
            AppConfig.appVersion = versionName;
            // Any exception in this block, such as a refused device id read, is only printed, so
            // these AppConfig fields and the session timestamp may stay unset.
            jstSession.setTimestamp(TaxInvoiceUtil.currentTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version file is fetched off the main thread by VersionInfoTask, given the URL as its
        // single argument.
        new VersionInfoTask(this).execute(new String[]{"http://update.example/pad/version.xml"});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true so the activity is not closed directly; only the
        // positive button, handled by LogoutDialogListener, acts, while cancel just closes the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setIcon(android.R.drawable.stat_sys_warning);
            dialog.setMessage(getString(R.string.sure_exit));
            dialog.setTitle(getString(R.string.prompt));
            dialog.setPositiveButton(getString(R.string.sure), new LogoutDialogListener(this));
            dialog.setNegativeButton(getString(R.string.cancel), null);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the intent that first
        // launched the activity and ignore the new values.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Intent intent = getIntent();
        // Fields are overwritten only for intents marked ACTIVITY_BY_VALUE; TextUtils.equals
        // handles a missing type extra without throwing.
        if (TextUtils.equals(intent.getStringExtra("type"),
                "ACTIVITY_BY_VALUE")) {
            telNumberEdit.setText(intent.getStringExtra("tel"));
            usernameEdit.setText(intent.getStringExtra("nsrbm"));
            passwordEdit.setText(intent.getStringExtra("password"));
        }
    }

    // 校验登录输入，不通过时提示第一个错误项
    private boolean validateInputInfoAvailable(String number, String name, String password) {
        // Checks run in order and stop at the first failure, so only one toast is shown; the empty
        // checks do not trim, so spaces pass.
        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.number_not_null), 0);
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入登记序号或纳税人编码", 0);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码", 0);
            return false;
        }
        // Only length and first character are checked: 12345678901 passes, while 23456789012 or a
        // 10-digit number fails.
        if (number.length() == 11 && number.substring(0, 1).equals("1")) {
            return true;
        }
        showToast("请输入有效的手机号码", 0);
        return false;
    }

	@Override
    public void onClick(View v) {
		Intent intent = null;
		new PopupWindow(popupView, telLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		// All three fields are read on every click, whichever view was tapped.
		vpdnNumber = telNumberEdit.getText().toString();
		userName = usernameEdit.getText().toString();
		userPassword = passwordEdit.getText().toString();

        switch (v.getId()) {
		case R.id.tv_opinion:
			intent = new Intent(this, FeedbackActivity.class);
			break;
		case R.id.tv_user_help:
			intent = new Intent(this, SystemHelpActivity.class);
			intent.putExtra("flag", "1");
			break;
		case R.id.tv_learning:
            // Flips learning mode and its icon: checked icon when turning on, plain icon when
            // turning off.
            if (AppConfig.isDebugMode) {
                Drawable drawable = LoginActivity.this.getResources().getDrawable(R.drawable.login_bg_study);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                learningView.setCompoundDrawables(null, drawable, null, null);
                AppConfig.isDebugMode = false;
            } else {
                Drawable drawable = LoginActivity.this.getResources().getDrawable(R.drawable.login_bg_study_check);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                learningView.setCompoundDrawables(null, drawable, null, null);
                AppConfig.isDebugMode = true;
            }

            // Chooses test or production server settings from the value just flipped; a system
            // property can override each telecom URL.
            if (AppConfig.isDebugMode) {// 学习模式
                new AlertDialog.Builder(LoginActivity.this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(getString(R.string.prompt))
                        .setMessage(getString(R.string.test_server_prompt))
                        .setNeutralButton(getString(R.string.sure), null)
                        .create().show();
                AppConfig.serverHost = "tax-test.example";
                AppConfig.serverPort = "5700";
                AppConfig.telecomServiceUrl = System.getProperty("telecom.test.url", "http://203.0.113.41:8080/WlfpTelecom/webservice/telecom");
                AppConfig.isDebugMode = true;
            } else {
                AppConfig.serverHost = "tax-server.example";
                AppConfig.serverPort = "5000";
                AppConfig.telecomServiceUrl = System.getProperty("telecom.service.url", "http://203.0.113.69:8989/WlfpTelecom/webservice/telecom");
                AppConfig.isDebugMode = false;
            }
            break;
        case R.id.tv_activation:
            intent = new Intent(this, IdentityCertification.class);
            break;
        case R.id.btn_login:
            // Invalid input stops here before anything is saved or sent.
            if(!validateInputInfoAvailable(vpdnNumber, userName, userPassword)){
                return;
            }
            // Username, type and number are saved before the request, but the password is removed
            // and only restored by onLoginStepFinished when remember is checked.
            prefsEditor.putString("userName", userName);
            prefsEditor.putString("vpdn_type", vpdnType);
            prefsEditor.putString("vpdn_number", vpdnNumber);
            prefsEditor.remove("userPwd");
            prefsEditor.commit();
            jstSession.setTestId(vpdnNumber);
            jstSession.setAccount(userName);
            jstSession.setVersion(AppConfig.serverHost);
            // The port string becomes an int, 5000 in production and 5700 in learning mode; a
            // non-numeric port would throw here.
            jstSession.setSequence(Integer.parseInt(AppConfig.serverPort));
            jstSession.setCompanyName(userPassword);
            jstSession.setStatus("4");

            // Learning mode waits for the user to confirm, and LoginConfirmListener continues from
            // there; production starts LoginRequestTask at once, passing the username.
            if (AppConfig.isDebugMode) {// 学习模式
                new AlertDialog.Builder(LoginActivity.this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(getString(R.string.prompt))
                        .setMessage(getString(R.string.test_login))
                        .setNeutralButton(getString(R.string.sure), new LoginConfirmListener(this))
                        .create().show();
            } else {// 生产模式
                showDialog(progressDialog, "正在登录，请稍后...");
                new LoginRequestTask(this).execute(new String[]{userName});
            }
                break;
            case R.id.chb_password_settings:
                intent = new Intent(LoginActivity.this, UpdatepwdActivity.class);
                break;
            case R.id.tv_service_hotline:
                try{
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; a missing dialer is caught and logged.
                    Uri uri = Uri.parse("tel:00000000-0");
                    Intent it    = new Intent(Intent.ACTION_DIAL,uri);
                    startActivity(it);
                }catch (Exception e){
                    Log.e("YGZ_PHONE", "无法拨打电话:" + e.getClass() + "," + e.getMessage());
                }
                break;
            case R.id.tv_setting:
                // Toggles only between INVISIBLE and VISIBLE; a layout set to GONE stays
                // unchanged.
                if (settingLayout.getVisibility() == View.INVISIBLE) {
                    settingLayout.setVisibility(View.VISIBLE);
                } else if (settingLayout.getVisibility() == View.VISIBLE) {
                    settingLayout.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

		// Only the opinion, help, activation and password settings branches set an intent; the
		// others handle their click in place.
		if (intent != null) {
			startActivity(intent);
		}
    }
}
