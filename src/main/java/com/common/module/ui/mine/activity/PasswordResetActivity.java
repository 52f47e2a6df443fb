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
 * 找回密码：手机号收取短信验证码后设置新密码
 */
public class PasswordResetActivity extends LoadingActivity implements View.OnClickListener, SmsCodeContact.View {

    private EditText ed_phone;
    private EditText ed_sms_code;
    private EditText ed_password;
    private EditText ed_password_confirm;
    private TextView tv_send_code;
    private SmsCodePresenter smsCodePresenter;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        smsCodePresenter = new SmsCodePresenter(this);
        setCenterTitle(R.string.mine_password_reset_title);
        setBackArrowVisable(View.VISIBLE);
        ed_phone = getView(R.id.ed_phone);
        ed_sms_code = getView(R.id.ed_sms_code);
        ed_password = getView(R.id.ed_password);
        ed_password_confirm = getView(R.id.ed_password_confirm);
        tv_send_code = getView(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        getView(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        String phone = ed_phone.getText().toString().trim();
        if (vId == R.id.tv_send_code) {
            if (phone.length() != 11) {
                ToastUtils.show(mContext, "请输入正确的手机号");
                return;
            }
            showWaitLoadingDialog("发送验证码...");
            smsCodePresenter.sendSms(phone);
        } else if (vId == R.id.tv_submit) {
            String smsCode = ed_sms_code.getText().toString().trim();
            String password = ed_password.getText().toString().trim();
            String confirm = ed_password_confirm.getText().toString().trim();
            if (phone.length() != 11) {
                ToastUtils.show(mContext, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show(mContext, "请输入验证码");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.show(mContext, "请输入新密码");
            } else if (!password.equals(confirm)) {
                ToastUtils.show(mContext, "两次输入的密码不一致");
            } else {
                showWaitLoadingDialog("提交中...");
                smsCodePresenter.updatePwdBySmsCode(phone, smsCode, password);
            }
        }
    }

    /**
     * 60秒内不能重复发送
     */
    private void startCountDown() {
        tv_send_code.setEnabled(false);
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

    @Override
    public void sendSmsView(String result) {
        dismissDialog();
        ToastUtils.show(mContext, "验证码已发送");
        startCountDown();
    }

    @Override
    public void updatePwdBySmsCodeView(String result) {
        dismissDialog();
        ToastUtils.show(mContext, "密码修改成功，请重新登录");
        finish();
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
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
