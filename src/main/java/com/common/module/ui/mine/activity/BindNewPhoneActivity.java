package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.mine.contact.SmsCodeContact;
import com.common.module.ui.mine.presenter.SmsCodePresenter;
import com.common.module.utils.ToastUtils;

/**
 * 更换手机号：新手机号收取短信验证码后绑定
 */
public class BindNewPhoneActivity extends LoadingActivity implements View.OnClickListener, SmsCodeContact.View {

    private EditText ed_phone;
    private EditText ed_sms_code;
    private TextView tv_send_code;
    private SmsCodePresenter smsCodePresenter;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        smsCodePresenter = new SmsCodePresenter(this);
        setCenterTitle(R.string.mine_bind_new_phone_title);
        setBackArrowVisable(View.VISIBLE);
        ed_phone = getView(R.id.ed_phone);
        ed_sms_code = getView(R.id.ed_sms_code);
        tv_send_code = getView(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        getView(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_bind_new_phone;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        String phone = ed_phone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.show(mContext, "请输入正确的手机号");
            return;
        }
        if (vId == R.id.tv_send_code) {
            showWaitLoadingDialog("发送验证码...");
            smsCodePresenter.sendSms(phone);
        } else if (vId == R.id.tv_submit) {
            String smsCode = ed_sms_code.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show(mContext, "请输入验证码");
                return;
            }
            showWaitLoadingDialog("提交中...");
            smsCodePresenter.updatePhone(phone, smsCode);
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

    }

    @Override
    public void updatePhoneView(String phone) {
        dismissDialog();
        ToastUtils.show(mContext, "手机号更换成功");
        UserStore.getInstances().setUserPhone(phone);
        finish();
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
