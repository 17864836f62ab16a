/*
 * One-minute countdown that ticks each second, locking the resend view and code field while a code
 * is pending and restoring the resend label and re-enabling both when it ends.
 */
package com.solreto.TaxInvoice.ui.activity;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

final class VerificationCodeTimer extends CountDownTimer {
    final AutonymAuthentication activity;
    private TextView timerView;
    private EditText codeInput;

    public VerificationCodeTimer(AutonymAuthentication activity, TextView timerView, EditText codeInput) {
        super(60000, 1000);
        this.activity = activity;
        this.timerView = timerView;
        this.codeInput = codeInput;
    }

    @Override
    public final void onFinish() {
        timerView.setText("发送验证码");
        timerView.setEnabled(true);
        codeInput.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates to whole seconds; for example, 59,400 ms left shows 59s.
        timerView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        timerView.setEnabled(false);
        codeInput.setEnabled(false);
    }
}
