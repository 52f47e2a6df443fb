/*
 * Base screen for flows that need a phone number and an SMS code; subclasses supply the title, the
 * layout and what submit does. Both buttons go through onClick, which first requires an
 * 11-character phone. The send button asks the presenter for a code, and only a successful reply
 * starts a 60-second countdown that disables the button. The submit button requires a non-empty
 * code and passes both values to the subclass. Result callbacks a subclass does not need stay
 * empty, and errors close the dialog and show the message.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.mine.contact.SmsCodeContact;
import com.common.module.ui.mine.presenter.SmsCodePresenter;
import com.common.module.utils.ToastUtils;

/**
 * 短信验证码页面：手机号收取验证码（60秒内不能重复发送），校验后提交
 */
public abstract class SmsCodeActivity extends LoadingActivity implements View.OnClickListener, SmsCodeContact.View {

    /**
     * Protected so subclasses can read the fields and call the presenter directly.
     */
    protected EditText ed_phone;
    protected EditText ed_sms_code;
    protected TextView tv_send_code;
    protected SmsCodePresenter smsCodePresenter;
    /**
     * Kept only so onDestroy can cancel a countdown still running; it stays null until a code has
     * been sent.
     */
    private CountDownTimer countDownTimer;

    /**
     * 标题
     */
    protected abstract int getTitleRes();

    /**
     * 手机号和验证码已填写，提交
     */
    protected abstract void submit(String phone, String smsCode);

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        smsCodePresenter = new SmsCodePresenter(this);
        setCenterTitle(getTitleRes());
        setBackArrowVisable(View.VISIBLE);
        ed_phone = getView(R.id.ed_phone);
        ed_sms_code = getView(R.id.ed_sms_code);
        tv_send_code = getView(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        getView(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = ed_phone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass; the check runs for both buttons,
        // so an empty phone blocks sending and submitting alike.
        if (phone.length() != 11) {
            ToastUtils.show(mContext, "请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            showWaitLoadingDialog("发送验证码...");
            smsCodePresenter.sendSms(phone);
        } else if (v.getId() == R.id.tv_submit) {
            String smsCode = ed_sms_code.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show(mContext, "请输入验证码");
                return;
            }
            submit(phone, smsCode);
        }
    }

    @Override
    public void sendSmsView(String result) {
        dismissDialog();
        ToastUtils.show(mContext, "验证码已发送");
        // The button is disabled only after a successful send, so a failed request can be retried
        // at once.
        tv_send_code.setEnabled(false);
        // 60000 ms total with 1000 ms ticks; the label uses integer division of the remaining
        // time, e.g. 59500 ms shows "59s", and onFinish enables the button again and restores its
        // text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_send_code.setEnabled(true);
                tv_send_code.setText("获取验证码");
            }
        }.start();
    }

    /**
     * Empty here so each subclass overrides only the result it actually receives.
     */
    @Override
    public void updatePwdBySmsCodeView(String result) {
    }

    @Override
    public void updatePhoneView(String phone) {
    }

    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the view of a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
