/*
 * Drives the app through Launcher step strings to check two flows. Real-name activation confirms
 * the taxpayer's data, verifies a phone by an SMS code and fills in the login form. Passwords are
 * changed both from the login screen and from settings. The helpers all act on one Launcher held
 * in app: start makes a new one, run feeds it steps, sees waits for a text, and sms broadcasts a
 * built PDU. Tests that change a server password set it back in finally, so later logins can use
 * the seeded one.
 */
package com.solreto.TaxInvoice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solreto.TaxInvoice.Launcher;
import com.solreto.TaxInvoice.model.LoginReturnData;
import com.solreto.TaxInvoice.model.UserNameInformation;
import com.solreto.TaxInvoice.ui.main.MainActivity;
import com.solreto.cqgs.TaxInvoice.R;
import com.solreto.invoice2.TaxInvoiceClient;
import com.solreto.jst.model.result.QueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import taxserver.TelecomServer;

/** Activation through the telecom service, changing the password before and after login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Gets past the three guide pages and both first-start notices, leaving the screen that has
	 * the login, activation and password-setting entries.
	 */
	static final String[] GUIDE = {"page guidePages 3", "click beginBtn", "clickText 我已阅读", "clickText 我知道了"};
	static final String PHONE = "13800000000";
	/**
	 * The toast both password screens show when a new password is not 8 to 12 characters or lacks
	 * either a letter or a digit.
	 */
	static final String LENGTH = "密码须为8到12位，且包含字母和数字";

	/**
	 * The Launcher of the running test; start replaces it, and every other helper acts on it.
	 */
	private Launcher app;

	private String start(String... steps) throws Exception {
		app = new Launcher();
		app.start();
		return run(steps);
	}

	private String run(String... steps) throws Exception {
		for (String s : steps) {
			app.step(s);
		}
		return app.look();
	}

	/** Runs the steps, then lets time pass until the user has seen the text (worker threads answer late). */
	private void sees(String text, String... steps) throws Exception {
		StringBuilder seen = new StringBuilder(run(steps));
		// Up to 60 waits of 100 ms, about six seconds of app time. Each look is appended rather
		// than replaced, so a toast that is gone by the last look still counts as seen.
		for (int i = 0; i < 60 && seen.indexOf(text) < 0; i++) {
			seen.append(run("wait 100"));
		}
		assertTrue(seen.toString(), seen.indexOf(text) >= 0);
	}

	private String text(int id) {
		// Throws if the id is not on the current screen or is not a TextView.
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	/** An SMS-DELIVER PDU with UCS-2 text, as the radio hands it to SMS_RECEIVED receivers. */
	private static byte[] pdu(String from, String body) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// SMSC length octet 0: the PDU carries no service-centre address.
		b.write(0);
		// First octet: the SMS-DELIVER message type, with the more-messages bit set to mean none
		// follow.
		b.write(0x04);
		// Sender length counts digits, not octets, e.g. 5 for 10086.
		b.write(from.length());
		// Type of address: unknown type, ISDN numbering plan.
		b.write(0x81);
		// An odd digit count is padded with F, and each pair is written nibble-swapped, so 10086
		// gives 10 08 6F and the octets 0x01, 0x80, 0xF6.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			b.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		// Protocol identifier 0, then data coding scheme 0x08 (UCS-2), which is why the body is
		// encoded as UTF-16BE.
		b.write(0);
		b.write(0x08);
		// Service-centre timestamp: seven octets, all the same value.
		for (int i = 0; i < 7; i++) {
			b.write(0x62);
		}
		byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
		// The user data length is in octets for UCS-2; write keeps only its low byte, so the body
		// must stay under 128 characters.
		b.write(ud.length);
		b.write(ud, 0, ud.length);
		return b.toByteArray();
	}

	private void sms(String from, String body) throws Exception {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {pdu(from, body)});
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Settling lets the SMS receiver run before the caller reads the screen.
		app.settle();
	}

	private void mainScreen() throws Exception {
		// One back closes a screen opened over the main screen after login, such as the printer
		// list the main screen asks for first.
		if (!(app.current() instanceof MainActivity)) {
			run("back");
		}
		assertTrue(String.valueOf(app.current()), app.current() instanceof MainActivity);
	}

	@Test
	public void activationVerifiesThePhoneBySmsAndFillsTheLoginForm() throws Exception {
		start(GUIDE);
		// Empty fields, then a wrong password, then the right one for registration 500100123; each
		// gets its own answer.
		sees("toast: 登记序号和密码不能为空", "click tv_activation", "click btn_next");
		sees("toast: 登记序号或密码错误", "type et_userName 500100123", "type et_password 999999", "click btn_next");
		sees("activity: ConfirmInformation", "type et_password 123456", "click btn_next");
		assertEquals("重庆示例商贸有限公司", text(R.id.nsrmc));
		assertEquals("91500100MA5U2X3Y4Z", text(R.id.nsrsbh));
		assertEquals("定期定额征收", text(R.id.sszgfs));

		run("click btn_confirm");
		assertTrue(app.current() instanceof AutonymAuthentication);
		// Asking for a code starts the countdown: the button reads 重新获取( followed by the seconds
		// left and stays disabled.
		sees("toast: 信息已发送", "type et_telnumber " + PHONE, "click acquire_sms_code");
		assertTrue(text(R.id.acquire_sms_code).startsWith("重新获取("));
		assertFalse(app.current().findViewById(R.id.acquire_sms_code).isEnabled());
		sees("toast: 验证码错误，请重新输入", "type input_sms 0000000", "click btn_next");
		// The code the telecom service issued for this phone; an SMS from its sender number
		// carrying it fills input_sms.
		String code = TelecomServer.code(PHONE);
		sms(TelecomServer.SENDER, "您的实名激活验证码为" + code + "，请勿告诉他人。");
		assertEquals(code, text(R.id.input_sms));
		sees("activity: ActivateSuccess", "click btn_next");

		// Success leads to login with the phone, taxpayer code and password already filled in.
		run("click jump_login");
		assertTrue(app.current() instanceof LoginActivity);
		assertEquals(PHONE, text(R.id.tel_number));
		assertEquals("5001001230", text(R.id.et_username));
		assertEquals("123456", text(R.id.et_password));
		// the service now knows the taxpayer as activated: a second activation only gets its notice
		sees("请直接登录", "click tv_activation", "type et_userName 500100123", "type et_password 123456", "click btn_next");
	}

	// the screens' own checks, the service's refusals, the countdown and the SMS sender
	@Test
	public void activationChecksAndRefusals() throws Exception {
		start(GUIDE);
		sees("toast: 未查询到该登记序号的开通信息", "click tv_activation", "type et_userName 123", "type et_password 1", "click btn_next");

		UserNameInformation info = new UserNameInformation();
		info.setNSRDJXH("500100123");
		info.setNSRBM("5001001230");
		info.setNSRMC("重庆示例商贸有限公司");
		// Opens the SMS screen directly with the extras ConfirmInformation passes, so its checks
		// can be hit one by one.
		app.launch(new Intent(RuntimeEnvironment.getApplication(), AutonymAuthentication.class).putExtra("info", info).putExtra("password", "123456"));
		// Order of the checks: a missing phone, then a missing code, then a malformed phone when a
		// code is asked for, then a code typed before any was requested.
		sees("toast: 请输入手机号码", "click btn_next");
		sees("toast: 请输入验证码", "type et_telnumber 139", "click btn_next");
		sees("toast: 请输入正确的手机号", "click acquire_sms_code");
		sees("toast: 请先获取验证码", "type et_telnumber 13900000000", "type input_sms 123456", "click btn_next");

		sees("toast: 信息已发送", "type input_sms", "click acquire_sms_code");
		// The right code from 10086, which is not the service's sender, leaves the field empty.
		sms("10086", "验证码" + TelecomServer.code("13900000000"));
		assertEquals("", text(R.id.input_sms));
		// Sixty seconds of main-looper time end the countdown, which restores the caption and
		// enables the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("发送验证码", text(R.id.acquire_sms_code));
		assertTrue(app.current().findViewById(R.id.acquire_sms_code).isEnabled());
	}

	@Test
	public void passwordChangedBeforeLoginLogsInAndTheOldOneNoLonger() throws Exception {
		start(GUIDE);
		try {
			// Typing the taxpayer code copies it into the operator field; that field is then
			// overwritten with operator 500100123002 and its password 222222.
			run("click chb_password_settings", "type et_ratepayer_coding 5001001230");
			assertEquals("5001001230", text(R.id.et_drawer_coding));
			run("type et_drawer_coding 500100123002", "type et_modify_login_password_source 222222");
			sees("toast: 密码修改成功", "type et_modify_login_password_new abc12345", "type et_modify_login_password_repeat_new abc12345",
					"click btn_modify_login_password_determine");
			// Success returns to the login screen with the progress dialog gone.
			assertTrue(app.current() instanceof LoginActivity);
			assertFalse(run().contains("正在修改密码"));

			// The old password now fails and the new one logs in.
			sees("toast: 用户名或密码错误", "type tel_number " + PHONE, "type et_username 500100123002", "type et_password 222222", "click btn_login");
			run("type et_password abc12345", "click btn_login");
			mainScreen();
		} finally {
			// Changes abc12345 back to 222222 even when an assertion failed.
			TaxInvoiceClient.changePassword("5001001230", "500100123002", "abc12345", "222222", new QueryResult());
		}
	}

	@Test
	public void passwordChangedWhileLoggedInKeepsTheSessionWorking() throws Exception {
		start(GUIDE);
		run("type tel_number " + PHONE, "type et_username 500100123001", "type et_password 111111", "click btn_login");
		mainScreen();
		// Filled by the request in finally and checked after it, so a restore that does not
		// succeed fails the test.
		QueryResult restored = new QueryResult();
		try {
			run("click radiobutton_set", "click btn_change_password");
			assertTrue(app.current() instanceof LoginPasswordModifyActivity);
			// The wrong old password is refused; the new fields stay filled, so only the old
			// password is retyped next.
			sees("toast: 原密码错误", "type et_modify_login_password_source 999999", "type et_modify_login_password_new abcd1234",
					"type et_modify_login_password_repeat_new abcd1234", "click btn_modify_login_password_determine");
			sees("toast: 密码修改成功", "type et_modify_login_password_source 111111", "click btn_modify_login_password_determine");
			assertEquals("", text(R.id.et_modify_login_password_new));
			assertEquals("abcd1234", LoginReturnData.getUinfo().getCompanyName());
			Context c = RuntimeEnvironment.getApplication();
			// The stored user name is kept, and no password is stored.
			assertEquals("500100123001", c.getSharedPreferences("user_config", Context.MODE_PRIVATE).getString("userName", null));
			assertNull(c.getSharedPreferences("user_config", Context.MODE_PRIVATE).getString("userPwd", null));

			// the older menu leads to the same screen
			run("back", "start PasswordModifyActivity", "click btn_modify_login_password");
			assertTrue(app.current() instanceof LoginPasswordModifyActivity);
		} finally {
			// a later signed request of the session still goes through (and puts the password back)
			TaxInvoiceClient.changeOperatorPassword(LoginReturnData.getUinfo(), restored, "abcd1234", "111111");
		}
		assertEquals("ok", restored.status);
	}

	// the screens' own password rules
	@Test
	public void passwordRules() throws Exception {
		start(GUIDE);
		run("click chb_password_settings");
		// Any empty field is caught before the rules below are checked.
		sees("toast: 您有未填写的内容", "click btn_modify_login_password_determine");
		run("type et_ratepayer_coding 5001001230", "type et_modify_login_password_source 222222");
		// Seven and thirteen characters, letters only and digits only all fail the length-and-mix
		// rule.
		for (String bad : new String[] {"abc1234", "abcdef1234567", "abcdefgh", "12345678"}) {
			sees("toast: " + LENGTH, "type et_modify_login_password_new " + bad, "type et_modify_login_password_repeat_new " + bad,
					"click btn_modify_login_password_determine");
		}
		// Mismatched entries are refused and the repeat field is cleared.
		sees("toast: 两次密码不一致，请重新输入", "type et_modify_login_password_new abc12345", "type et_modify_login_password_repeat_new abc12346",
				"click btn_modify_login_password_determine");
		assertEquals("", text(R.id.et_modify_login_password_repeat_new));

		// The logged-in change screen has its own empty-field toast and its own mismatch wording.
		run("start LoginPasswordModifyActivity");
		sees("toast: 请输入内容", "click btn_modify_login_password_determine");
		run("type et_modify_login_password_source 111111");
		// Seven-character, thirteen-character and digits-only passwords fail the same rule here.
		for (String bad : new String[] {"abc1234", "abcdef1234567", "12345678"}) {
			sees("toast: " + LENGTH, "type et_modify_login_password_new " + bad, "type et_modify_login_password_repeat_new " + bad,
					"click btn_modify_login_password_determine");
		}
		sees("toast: 两次输入的密码不一致", "type et_modify_login_password_new abcd1234", "type et_modify_login_password_repeat_new abcd1235",
				"click btn_modify_login_password_determine");
	}
}
